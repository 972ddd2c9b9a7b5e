package app.pager;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import compat.InsetsCompat;
import compat.InsetsListener;
import compat.ViewInsets;

public final class PagerInsetsListener implements InsetsListener {
    public final Rect insetsRect;
    public final ViewPager pager;

    public PagerInsetsListener(ViewPager viewPager) {
        this.pager = viewPager;
        this.insetsRect = new Rect();
    }

    @Override // compat.InsetsListener
    public final InsetsCompat onApplyWindowInsets(View view, InsetsCompat insets) {
        InsetsCompat applied = ViewInsets.applyInsets(view, insets);
        // Consumed insets leave nothing for the pages, so they are returned unchanged.
        if (applied.impl.isConsumed()) {
            return applied;
        }
        int left = applied.getLeftInset();
        Rect rect = this.insetsRect;
        rect.left = left;
        rect.top = applied.getTopInset();
        rect.right = applied.getRightInset();
        rect.bottom = applied.getBottomInset();
        ViewPager viewPager = this.pager;
        int childCount = viewPager.getChildCount();
        // Each page receives the full parent insets. Starting from the parent's values, the rect
        // keeps the smallest inset per side across all children.
        for (int i = 0; i < childCount; i++) {
            InsetsCompat childInsets = ViewInsets.dispatchInsets(viewPager.getChildAt(i), applied);
            rect.left = Math.min(childInsets.getLeftInset(), rect.left);
            rect.top = Math.min(childInsets.getTopInset(), rect.top);
            rect.right = Math.min(childInsets.getRightInset(), rect.right);
            rect.bottom = Math.min(childInsets.getBottomInset(), rect.bottom);
        }
        // Each side becomes that minimum. With no children, the insets stay as applied.
        return applied.replaceInsets(rect.left, rect.top, rect.right, rect.bottom);
    }
}
