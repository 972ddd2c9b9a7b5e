package app.editor;

/**
 * Marks the gesture control a TextStickerView carries (a TextItemHolder); callers cast it.
 */
public interface EditableItem {
}
