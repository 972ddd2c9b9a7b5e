package app.editor;

/**
 * Marks the listener TextEditorManager reports edits to (the host's EditorHolder); callers cast it.
 */
public interface EditListener {
}
