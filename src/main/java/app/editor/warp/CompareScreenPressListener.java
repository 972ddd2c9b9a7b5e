/*
 * Lets the user hold a press to compare: while pressed the panel's photo view shows the source
 * bitmap, and on release or cancel it shows the working bitmap again.
 */
package app.editor.warp;

import android.view.MotionEvent;
import android.view.View;

public final class CompareScreenPressListener implements View.OnTouchListener {
    public final FaceWarper panel;

    public CompareScreenPressListener(FaceWarper panel) {
        this.panel = panel;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.panel.photoView.setImageBitmap(this.panel.source);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            this.panel.photoView.setImageBitmap(this.panel.working);
        }
        // Returning true consumes the down event, which is what lets this listener receive the
        // later up or cancel event that restores the working bitmap.
        return true;
    }
}
