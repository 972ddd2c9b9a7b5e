/*
 * Applies a color tapped in the brush panel's color row: the item's name is parsed as a color
 * string and set on the host activity's brush view when that view exists.
 */
package app.editor2;

import android.graphics.Color;

import norbevel.photoeditor.makeup.face.Activity.ImageEditing;
import norbevel.photoeditor.makeup.face.Model.FaceData;

import app.makeup.ui.ColorFontAdapter;
import app.editor.BrushView;

public final class BrushColorListener implements ColorFontAdapter.ColorSelectListener {
    public final BrushEditFragment fragment;

    public BrushColorListener(BrushEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onColorSelected(FaceData data) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot read.
        int parseColor = Color.parseColor(data.getItem_name());
        BrushView brushView = ((ImageEditing) this.fragment.editingActivity).textEditor.brushView;
        if (brushView != null) {
            brushView.setBrushColor(parseColor);
        }
    }
}
