/*
 * Registers a text sticker with the ImageEditing activity and opens the text editor for it. It
 * stores the sticker's text, color, typeface and gravity as the current selection, and appends a
 * Text_items_data record to AppState.textItems with a matching placeholder in AppState.fontPaths.
 * On the UI thread it hides the close, scale and rotate handles of every other non-brush editable
 * view and highlights this one. It then finds the sticker's index in the editor's editableViews to
 * load the font, underline and italic state for that index, and finally opens the text editor
 * panel.
 */
package app.listeners;

import android.graphics.Typeface;
import android.view.View;

import app.state.AppState;
import app.editor.BrushView;
import app.editor.TextEditorManager;
import app.editor.TextStyle;

import norbevel.photoeditor.makeup.face.Activity.ImageEditing;
import norbevel.photoeditor.makeup.face.Model.Text_items_data;
import norbevel.photoeditor.makeup.face.R;

import java.util.ArrayList;
import java.util.HashMap;

import photoeditor.textsticker.TextStickerView;

public final class TextItemAdder implements Runnable {

    public final EditorHolder editorHolder;
    public final View view;
    public final String text;
    public final int color;
    public final Typeface typeface;
    public final int gravity;

    /**
     * The sticker is kept only as a View; it becomes the activity's selectedView and is later
     * compared by reference with the entries of editableViews.
     */
    public TextItemAdder(EditorHolder editorHolder, TextStickerView view, String text, int color, Typeface typeface, int gravity) {
        this.editorHolder = editorHolder;
        this.view = view;
        this.text = text;
        this.color = color;
        this.typeface = typeface;
        this.gravity = gravity;
    }

    @Override
    public final void run() {
        ImageEditing editing = editorHolder.editing;
        // Switches the activity to the text tool; the same string becomes the panel title at the
        // end.
        editing.currentTool = editing.getString(R.string.Text_item);
        HashMap hashMap = new HashMap();
        View selectedView = view;
        editing.selectedView = selectedView;
        String itemText = text;
        editing.editedText = itemText;
        editing.currentText = itemText;
        int itemColor = color;
        editing.selectedColor = itemColor;
        // lastColor is static, and the new record below takes its color from it, which at that
        // point equals itemColor.
        ImageEditing.lastColor = itemColor;
        Typeface itemTypeface = typeface;
        itemTypeface.getStyle();
        itemTypeface.toString();
        ArrayList textStrings = AppState.fontPaths;
        // A null placeholder is added so textStrings keeps one entry per record in textItems.
        // The lookup further down reads both lists with the same index.
        textStrings.add(null);
        // The record starts with an empty background color, a stroke color of 0 and the sticker's
        // gravity.
        Text_items_data text_items_data = new Text_items_data();
        text_items_data.setText(itemText);
        text_items_data.setBackgroundColor("");
        text_items_data.setColor(ImageEditing.lastColor);
        text_items_data.setGravity(gravity);
        text_items_data.setStrokeColor(0);
        // textItems and fontPaths both grow by one here, and the lookup below reads them at the
        // sticker's position in editableViews.
        AppState.textItems.add(text_items_data);
        hashMap.put(TextStyle.Attribute.COLOR, itemColor);
        // runOnUiThread runs the block at once when called on the UI thread and posts it
        // otherwise, so whether the handles change before or after the index lookup below depends
        // on the calling thread.
        editing.runOnUiThread(
                new Runnable() {
                    @Override
                    public final void run() {
                        TextItemAdder textItemAdder = TextItemAdder.this;
                        ImageEditing currentEditing = textItemAdder.editorHolder.editing;
                        TextEditorManager manager = currentEditing.textEditor;
                        View view = currentEditing.selectedView;
                        ArrayList views = manager.editableViews;
                        if (views != null) {
                            for (int i = 0; i < views.size(); i++) {
                                // Brush layers have no text handles, so they are skipped.
                                if (!(views.get(i) instanceof BrushView)) {
                                    // Views are compared by reference; every other sticker loses
                                    // its close, scale and rotate handles and its highlight.
                                    if (views.get(i) != view) {
                                        ((View) views.get(i)).findViewById(R.id.imgPhotoEditorClose).setVisibility(View.GONE);
                                        ((View) views.get(i)).findViewById(R.id.imgPhotoEditorScale).setVisibility(View.GONE);
                                        ((View) views.get(i)).findViewById(R.id.imgPhotoEditorRotate).setVisibility(View.GONE);
                                        // A view without a tvPhotoEditorText child has its
                                        // frmBorder background cleared instead of the text
                                        // background.
                                        if (((View) views.get(i)).findViewById(R.id.tvPhotoEditorText) == null) {
                                            ((View) views.get(i)).findViewById(R.id.frmBorder).setBackgroundResource(0);
                                        } else {
                                            try {
                                                ((View) views.get(i)).findViewById(R.id.tvPhotoEditorText).setBackgroundResource(0);
                                            } catch (Exception exception) {
                                                exception.printStackTrace();
                                            }
                                        }
                                        ((View) views.get(i)).findViewById(R.id.frmBorder).setTag(Boolean.FALSE);
                                    } else {
                                        // The frmBorder tag records whether a view is highlighted,
                                        // and null counts as not highlighted. The border and
                                        // handles are turned on only when the tag was not already
                                        // TRUE, so a view that is already highlighted is left as
                                        // is.
                                        boolean notSelected = (((View) views.get(i)).findViewById(R.id.frmBorder).getTag() == null || !((Boolean) ((View) views.get(i)).findViewById(R.id.frmBorder).getTag()).booleanValue());
                                        ((View) views.get(i)).findViewById(R.id.frmBorder).setTag(Boolean.TRUE);
                                        if (notSelected) {
                                            ((View) views.get(i)).findViewById(R.id.tvPhotoEditorText).setBackgroundResource(R.drawable.rounded_border_tv);
                                            ((View) views.get(i)).findViewById(R.id.imgPhotoEditorClose).setVisibility(View.VISIBLE);
                                            ((View) views.get(i)).findViewById(R.id.imgPhotoEditorScale).setVisibility(View.VISIBLE);
                                            ((View) views.get(i)).findViewById(R.id.imgPhotoEditorRotate).setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        }
                        // Runs even when editableViews is null.
                        textItemAdder.editorHolder.editing.textEditor.setClickToClose(true);
                    }
                });
        // The sticker's position among the editor's views, or -1 when the sticker is not in that
        // list.
        ImageEditing.selectedIndex = editing.textEditor.editableViews.indexOf(selectedView);
        // Taken from the typeface first; the record read below overrides it when the index is
        // valid.
        editing.italic = itemTypeface.isItalic();
        int lastIndex = ImageEditing.selectedIndex;
        // Example: with the sticker at index 2 and fontPaths now holding 3 entries, the else
        // branch reads the third font and record; at index -1 or 3, both currentFont and
        // currentTextItem become null.
        if (lastIndex == -1 || lastIndex >= textStrings.size()) {
            editing.currentFont = null;
            ImageEditing.currentTextItem = null;
        } else {
            // When the index points at the entry added above, this yields the null placeholder.
            editing.currentFont = (String) textStrings.get(ImageEditing.selectedIndex);
            editing.underlineEnabled = ((Text_items_data) AppState.textItems.get(ImageEditing.selectedIndex)).isUnderLine();
            editing.italic = ((Text_items_data) AppState.textItems.get(ImageEditing.selectedIndex)).isItalic();
            ImageEditing.currentTextItem = (Text_items_data) AppState.textItems.get(ImageEditing.selectedIndex);
        }
        editing.runOnUiThread(
                new Runnable() {
                    @Override
                    public final void run() {
                        TextItemAdder textItemAdder = TextItemAdder.this;
                        // Opened after the selection state is set, with both flags false; the
                        // title uses the same text-tool string as currentTool.
                        textItemAdder.editorHolder.editing.openTextEditor(false, false);
                        ImageEditing currentEditing = textItemAdder.editorHolder.editing;
                        currentEditing.setToolTitle(currentEditing.getString(R.string.Text_item));
                    }
                });
    }
}
