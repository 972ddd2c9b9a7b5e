/*
 * Click handler bound to one text sticker. It asks the manager to remove that sticker through
 * removeTextView, which also drops its aligned list entries.
 */
package app.editor;

import android.view.View;

import photoeditor.textsticker.TextStickerView;

public final class RemoveClickListener implements View.OnClickListener {
    public final TextEditorManager manager;
    public final TextStickerView item;

    public RemoveClickListener(TextEditorManager textEditorManager, TextStickerView item) {
        manager = textEditorManager;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        manager.removeTextView(item);
    }
}
