/*
 * Runnable that turns text fitting back on for one sticker's text view.
 */
package app.editor;

import photoeditor.textsticker.TextStickerView;

public final class ResetRunnable implements Runnable {
    public final TextStickerView item;

    public ResetRunnable(TextStickerView item) {
        this.item = item;
    }

    @Override
    public final void run() {
        item.textView.fitEnabled = true;
    }
}
