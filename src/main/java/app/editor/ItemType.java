/*
 * Kinds of editor item; removeTextView tags every removed view TEXT.
 */
package app.editor;

public enum ItemType {
    BRUSH_DRAWING,
    TEXT,
    IMAGE,
    EMOJI;
}
