/*
 * While the button is held, the filter preview shows AppState.originalBitmap. On release or cancel
 * it shows bitmapHolder[0] again, which is the latest filtered result written by the intensity
 * slider. If the fragment has no listener, nothing is redrawn, but the event is still answered.
 */
package app.editor2;

import android.view.MotionEvent;
import android.view.View;

import norbevel.photoeditor.makeup.face.Activity.ImageEditingCallback;

import app.state.AppState;

public final class FilterOriginalTouchListener implements View.OnTouchListener {
    public final FilterEditFragment fragment;

    public FilterOriginalTouchListener(FilterEditFragment filterFragment) {
        this.fragment = filterFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Down returns true so the release is delivered. The release branch returns false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.fragment.listener != null) {
                // Hiển thị ảnh gốc
                ((ImageEditingCallback) this.fragment.listener).activity.previewImage.setImageBitmap(AppState.originalBitmap);
            }
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (this.fragment.listener != null) {
                // Khôi phục ảnh đã lọc
                ((ImageEditingCallback) this.fragment.listener).activity.previewImage
                        .setImageBitmap(((ImageEditingCallback) this.fragment.listener).bitmapHolder[0]);
            }
            return false;
        }
        // Moves and other actions also return true, so the gesture stays consumed while the finger
        // is down.
        return true;
    }
}
