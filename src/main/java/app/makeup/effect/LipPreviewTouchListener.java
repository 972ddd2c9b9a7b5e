/*
 * Attached to the card by LipEditor. It shows the untinted originalBitmap while the card is
 * pressed and puts resultBitmap back when the touch ends or is cancelled.
 */
package app.makeup.effect;

import android.view.MotionEvent;
import android.view.View;

public final class LipPreviewTouchListener implements View.OnTouchListener {
    public final LipEditor editor;

    public LipPreviewTouchListener(LipEditor editor) {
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
        // Returning true consumes ACTION_DOWN, which Android needs before it delivers the later up
        // or cancel event here.
        return true;
    }
}
