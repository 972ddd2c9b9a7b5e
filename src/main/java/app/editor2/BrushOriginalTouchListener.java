package app.editor2;

import android.view.MotionEvent;
import android.view.View;

import norbevel.photoeditor.makeup.face.Activity.ImageEditing;

/**
 * While pressed, hides the brush layer so the picture underneath can be compared.
 */
public final class BrushOriginalTouchListener implements View.OnTouchListener {
    public final BrushEditFragment fragment;

    public BrushOriginalTouchListener(BrushEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Release and cancel both restore the layer. Returning true keeps the touch stream coming
        // so the release arrives.
        // With no brush view there is no layer to hide.
        if (((ImageEditing) this.fragment.editingActivity).textEditor.brushView == null) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ((ImageEditing) this.fragment.editingActivity).textEditor.brushView.setVisibility(View.GONE);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            ((ImageEditing) this.fragment.editingActivity).textEditor.brushView.setVisibility(View.VISIBLE);
        }

        return true;
    }
}
