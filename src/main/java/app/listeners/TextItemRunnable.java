/*
 * Loads a tapped text sticker into the editing activity's text tool. It copies the sticker's text,
 * color and typeface into the editor's fields. It then uses the view's position in
 * textEditor.editableViews to pick the matching font path and style flags from AppState. Finally
 * it opens the text editor on the UI thread with click-to-close enabled.
 */
package app.listeners;

import android.graphics.Typeface;
import android.view.View;

import app.editor.TextStyle;

import norbevel.photoeditor.makeup.face.Activity.ImageEditing;
import norbevel.photoeditor.makeup.face.Model.Text_items_data;
import norbevel.photoeditor.makeup.face.R;

import java.util.HashMap;

import photoeditor.textsticker.TextStickerView;

public final class TextItemRunnable implements Runnable {

    public TextItemRunnable(EditorHolder editorController, TextStickerView textStickerView,
                            String text, int color, Typeface typeface) {
        owner = editorController;
        view = textStickerView;
        this.text = text;
        this.color = color;
        this.typeface = typeface;
    }

    public final Typeface typeface;
    public final int color;
    public final String text;
    public final EditorHolder owner;
    public final View view;


    @Override
    public void run() {

        final ImageEditing editor = owner.editing;

        HashMap map;
        editor.currentTool = editor.getString(R.string.Text_item);
        map = new HashMap();

        // The chained assignments set selectedView and also keep the view locally for the index
        // lookup below.
        View selected = editor.selectedView = view;
        editor.currentText = editor.editedText = text;

        editor.textColor = color;


        // The color is written to the static ImageEditing.selectedColor as well as to the local
        // map.
        map.put(TextStyle.Attribute.COLOR, ImageEditing.selectedColor = color);
        ImageEditing.selectedIndex = editor.textEditor.editableViews.indexOf(selected);

        Typeface typeface = this.typeface;
        // Italic comes first from the typeface; the stored text item overrides it below when the
        // index is valid.
        if (typeface != null) {
            editor.italic = typeface.isItalic();
        }

        // If the view is not listed, or sits past the end of fontPaths, no stored style applies.
        // For example, index 2 with three font paths uses fontPaths.get(2), while index 2 with two
        // paths clears the font and the current text item.
        if (ImageEditing.selectedIndex == -1 || ImageEditing.selectedIndex >= app.state.AppState.fontPaths.size()) {
            editor.currentFont = null;
            ImageEditing.currentTextItem = null;
        } else {
            editor.currentFont = (String) app.state.AppState.fontPaths.get(ImageEditing.selectedIndex);
            // Only fontPaths' size is checked, so textItems must hold at least as many entries as
            // fontPaths at this index.
            editor.underlineEnabled = ((Text_items_data) app.state.AppState.textItems.get(ImageEditing.selectedIndex)).isUnderLine();
            editor.italic = ((Text_items_data) app.state.AppState.textItems.get(ImageEditing.selectedIndex)).isItalic();
            ImageEditing.currentTextItem = (Text_items_data) app.state.AppState.textItems.get(ImageEditing.selectedIndex);
        }

        // The editor UI is opened through runOnUiThread, so this runnable may itself run on
        // another thread.
        editor.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                owner.editing.openTextEditor(false, false);
                owner.editing.setToolTitle(owner.editing.getString(R.string.Text_item));
                owner.editing.textEditor.setClickToClose(true);
            }
        });
    }
}
