package app.bodyheight;

import app.makeup.ui.ColorAdapter;

/**
 * Color-list callback bound to one editor; InitTask installs it on the adapter.
 */
public final class EditorListener implements ColorAdapter.ColorListener {

    public final BrushEditor editor;

    public EditorListener(BrushEditor editor) {
        this.editor = editor;
    }
}
