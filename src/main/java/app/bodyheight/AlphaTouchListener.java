/*
 * Lets the user compare by holding the card view: the stroke layer drops to alpha 0 on press and
 * returns to the editor's slider opacity on release or cancel.
 */
package app.bodyheight;

import android.view.MotionEvent;
import android.view.View;

public final class AlphaTouchListener implements View.OnTouchListener {

    public final BrushEditor editor;

    public AlphaTouchListener(BrushEditor editor) {
        this.editor = editor;
    }

    // Hides the stroke layer while pressed to show the original image
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                editor.layers[1].setAlpha(0);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                editor.layers[1].setAlpha(editor.alpha);
        }

        // Consuming the down event keeps the later events, including the up or cancel that
        // restores the layer, coming to this listener.
        return true;
    }
}
