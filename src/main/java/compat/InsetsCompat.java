package compat;

import androidx.core.view.WindowInsetsCompat;

/**
 * A view's window insets, as PagerInsetsListener reads and replaces them.
 */
public final class InsetsCompat {
    public final WindowInsetsCompat impl;

    public InsetsCompat(WindowInsetsCompat impl) {
        this.impl = impl;
    }

    public final int getLeftInset() {
        return impl.getSystemWindowInsetLeft();
    }

    public final int getTopInset() {
        return impl.getSystemWindowInsetTop();
    }

    public final int getRightInset() {
        return impl.getSystemWindowInsetRight();
    }

    public final int getBottomInset() {
        return impl.getSystemWindowInsetBottom();
    }

    /**
     * A copy of these insets with the four sides replaced.
     */
    public final InsetsCompat replaceInsets(int left, int top, int right, int bottom) {
        return new InsetsCompat(impl.replaceSystemWindowInsets(left, top, right, bottom));
    }
}
