package app.editor;

/**
 * Marks the listener a BrushView reports strokes to (a TextEditorManager); callers cast it.
 */
public interface BrushViewChangeListener {
}
