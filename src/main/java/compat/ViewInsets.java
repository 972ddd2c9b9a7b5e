package compat;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Applies insets to a view itself, or dispatches them down its hierarchy.
 */
public final class ViewInsets {
    public static InsetsCompat applyInsets(View view, InsetsCompat insets) {
        return new InsetsCompat(ViewCompat.onApplyWindowInsets(view, insets.impl));
    }

    public static InsetsCompat dispatchInsets(View view, InsetsCompat insets) {
        return new InsetsCompat(ViewCompat.dispatchApplyWindowInsets(view, insets.impl));
    }
}
