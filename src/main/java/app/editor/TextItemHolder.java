/*
 * Holds the parts of one text sticker on the editor: its manager, frame, auto-resizing text view,
 * close, scale and rotate buttons, and the sticker itself. It only stores these references and has
 * no behavior of its own.
 */
package app.editor;

import android.widget.FrameLayout;
import android.widget.ImageView;

import norbevel.photoeditor.makeup.face.Editing.Stickers.AutoResizeTextView;

import photoeditor.textsticker.TextStickerView;

public final class TextItemHolder implements EditableItem {
    public final TextEditorManager manager;
    public final FrameLayout layout;
    public final AutoResizeTextView textView;
    public final ImageView closeButton;
    public final ImageView scaleButton;
    public final ImageView rotateButton;
    public final TextStickerView item;

    public TextItemHolder(TextEditorManager textEditorManager, FrameLayout frLay, AutoResizeTextView tv, ImageView close, ImageView scale, ImageView rotate, TextStickerView item) {
        manager = textEditorManager;
        layout = frLay;
        textView = tv;
        closeButton = close;
        scaleButton = scale;
        rotateButton = rotate;
        this.item = item;
    }
}
