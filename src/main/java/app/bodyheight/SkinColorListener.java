/*
 * Gives the swatch adapter a ColorAdapter.ColorListener that keeps a reference to its brush
 * editor.
 */
package app.bodyheight;

import app.makeup.ui.ColorAdapter;

public final class SkinColorListener implements ColorAdapter.ColorListener {

    public final BrushEditor brushEditor;

    public SkinColorListener(BrushEditor editor) {
        this.brushEditor = editor;
    }
}
