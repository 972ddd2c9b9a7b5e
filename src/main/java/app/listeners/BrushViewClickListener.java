package app.listeners;

import android.view.View;

import app.editor.BrushView;

import norbevel.photoeditor.makeup.face.Activity.ImageEditing;

/**
 * The brush tool's button: each click switches drawing on the brush view off or back on, so
 * touches can reach the photo between strokes.
 */
public final class BrushViewClickListener implements View.OnClickListener {

    public final ImageEditing editing;

    public BrushViewClickListener(ImageEditing editing) {
        this.editing = editing;
    }

    @Override
    public void onClick(View v) {
        BrushView brushView = editing.textEditor.brushView;
        if (brushView != null) {
            brushView.setBrushDrawingMode(!brushView.getBrushDrawingMode());
        }
    }
}
