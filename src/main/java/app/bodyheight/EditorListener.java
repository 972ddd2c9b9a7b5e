package app.bodyheight;

import app.makeup.ui.ColorAdapter;

/**
 * Color-list callback bound to one editor; InitTask installs it on the adapter.
 */
public final class EditorListener implements ColorAdapter.ColorListener {

    public final BrushEditor brushEditor;

    public EditorListener(BrushEditor editor) {
        this.brushEditor = editor;
    }
}
