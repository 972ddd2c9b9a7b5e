/*
 * Lets the user compare before and after. Pressing the view shows the editor's originalBitmap in
 * its photoView, and releasing or cancelling the touch shows resultBitmap again.
 */
package app.makeup.effect;

import android.view.MotionEvent;
import android.view.View;

public final class FoundationPreviewTouchListener implements View.OnTouchListener {
    public final FoundationEditor editor;

    public FoundationPreviewTouchListener(FoundationEditor editor) {
        this.editor = editor;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                editor.photoView.setImageBitmap(editor.originalBitmap);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                editor.photoView.setImageBitmap(editor.resultBitmap);
                break;
        }
        // Returning true consumes ACTION_DOWN, which Android needs before it delivers the matching
        // up or cancel event to this listener.
        return true;
    }
}
