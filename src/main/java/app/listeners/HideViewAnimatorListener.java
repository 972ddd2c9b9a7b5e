package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import norbevel.photoeditor.makeup.face.Activity.ImageEditing;

/**
 * Runs when the hide animation ends.
 */
public final class HideViewAnimatorListener extends AnimatorListenerAdapter {

    /**
     * Trường ImageEditing editing — màn hình chỉnh sửa ảnh.
     */
    public final ImageEditing editing;

    /**
     * Trường View view — danh sách bị ẩn sau hoạt ảnh.
     */
    public final View view;

    /**
     * Trường View layout — layout được hiện sau hoạt ảnh.
     */
    public final View layout;

    /**
     * Dựng đối tượng với các tham số đã nhận.
     *
     * @param editing màn hình chỉnh sửa ảnh
     * @param view danh sách bị ẩn
     * @param layout layout được hiện
     */
    public HideViewAnimatorListener(ImageEditing editing, RecyclerView view, LinearLayout layout) {
        this.editing = editing;
        this.view = view;
        this.layout = layout;
    }

    /**
     * Ẩn danh sách, khôi phục trạng thái của nó và hiện layout con.
     *
     * @param animation hoạt ảnh vừa kết thúc
     */
    @Override
    public final void onAnimationEnd(Animator animation) {
        View view = this.view;
        view.setVisibility(View.GONE);
        // Restores alpha 1 and translation 0 so the list is not left faded or offset the next time
        // it becomes visible.
        view.setAlpha(1.0f);
        view.setTranslationY(0.0f);
        // subToolsView is made visible before layout is passed to setAnimationVisiblesubAdapter.
        editing.subMenu.setVisibility(View.VISIBLE);
        ImageEditing editing = this.editing;
        editing.setAnimationVisiblesubAdapter(layout);
    }
}
