package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import norbevel.photoeditor.makeup.face.Activity.ImageEditing;
import norbevel.photoeditor.makeup.face.R;

/**
 * Runs when the animation on layout ends, then brings back the main items list.
 */
public final class ShowRecyclerAnimatorListener extends AnimatorListenerAdapter {

    /**
     * Trường ImageEditing editing — màn hình chỉnh sửa ảnh.
     */
    public final ImageEditing editing;

    /**
     * Trường View layout — layout bị ẩn sau hoạt ảnh.
     */
    public final View layout;

    /**
     * Trường View view — danh sách liên quan.
     */
    public final View view;

    /**
     * Dựng đối tượng với các tham số đã nhận.
     *
     * @param editing màn hình chỉnh sửa ảnh
     * @param layout layout bị ẩn
     * @param view danh sách liên quan
     */
    public ShowRecyclerAnimatorListener(ImageEditing editing, LinearLayout layout, RecyclerView view) {
        this.editing = editing;
        this.layout = layout;
        this.view = view;
    }

    /**
     * Ẩn layout, rồi hiện lại danh sách chính với hiệu ứng chuyển cảnh 300 ms.
     *
     * @param animation hoạt ảnh vừa kết thúc
     */
    @Override
    public final void onAnimationEnd(Animator animation) {
        View layout = this.layout;
        layout.setVisibility(View.GONE);
        // Resets alpha to 1 and translation to 0 so layout is not left faded or offset when shown
        // again.
        layout.setAlpha(1.0f);
        layout.setTranslationY(0.0f);
        ImageEditing editing = this.editing;
        androidx.transition.Transition transition = new androidx.transition.Fade();
        // 300L and the rv_main_items id are set before the object is handed on at the next call.
        transition.setDuration(300L);
        transition.addTarget(R.id.rv_main_items);
        androidx.transition.TransitionManager.beginDelayedTransition((ViewGroup) editing.findViewById(R.id.li_recyclerview), transition);
        // The list is made visible only after the call on li_recyclerview has run.
        editing.mainItemsView.setVisibility(View.VISIBLE);
    }
}
