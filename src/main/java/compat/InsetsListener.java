package compat;

import android.view.View;

/**
 * Receives the window insets applied to a view and returns what is left of them.
 */
public interface InsetsListener {
    InsetsCompat onApplyWindowInsets(View view, InsetsCompat insets);
}
