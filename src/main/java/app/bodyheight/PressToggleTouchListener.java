package app.bodyheight;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shows pressedBitmap while the view is held, and releasedBitmap after ACTION_UP or ACTION_CANCEL.
 */
public final class PressToggleTouchListener implements View.OnTouchListener {
    public final CompareImageHolder owner;

    public PressToggleTouchListener(CompareImageHolder compareImageHolder) {
        owner = compareImageHolder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        CompareImageHolder compareImageHolder = owner;
        if (action == MotionEvent.ACTION_DOWN) {
            compareImageHolder.imageView.setImageBitmap(compareImageHolder.pressedBitmap);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            compareImageHolder.imageView.setImageBitmap(compareImageHolder.releasedBitmap);
        }
        // Returning true keeps the up and cancel events coming.
        return true;
    }
}
