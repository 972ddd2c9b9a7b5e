/*
 * Applies a colour or gradient picked in the text-style panel to the selected text sticker. Each
 * branch first sets currentText to the edited text, or to the default text when none was edited.
 * It then stores the picked value on the ImageEditing activity and, if selectedIndex lies inside
 * AppState.textItems, on the stored text item. The colour, background and gradient branches then
 * restyle the sticker's TextView directly and rewrite its entries in the TextEditorManager lists,
 * while the underline and stroke branches pass the values to TextEditorManager methods. The picked
 * item's name is read by Color.parseColor as a colour string.
 */
package app.editor2;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.state.AppState;
import app.editor.TextEditorManager;
import app.editor.TextStyle;
import app.makeup.ui.ColorFontAdapter;
import norbevel.photoeditor.makeup.face.Activity.ImageEditing;
import norbevel.photoeditor.makeup.face.Editing.Stickers.AutoResizeTextView;
import norbevel.photoeditor.makeup.face.Model.FaceData;
import norbevel.photoeditor.makeup.face.Model.Text_items_data;
import norbevel.photoeditor.makeup.face.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * Applies a picked colour to the selected text sticker. optionName decides whether it sets the
 * text colour, underline, stroke, background or gradient. Nothing happens without
 * controller.listener, and that listener must be an ImageEditing.TextPanelCallback.
 */
public final class TextOptionSelector implements ColorFontAdapter.ColorSelectListener {
    public final TextEditorController controller;
    /**
     * Compared, ignoring case, with the color, underline, stroke, bg and gradient string
     * resources; any other value does nothing.
     */
    public final String optionName;
    public TextOptionSelector(TextEditorController controller, String optionName, int unused) { this.controller = controller; this.optionName = optionName; }

    @Override
    public void onColorSelected(FaceData data) {
        if (controller.listener != null) {
            // The cast throws ClassCastException if the listener is of any other type; the
            // activity reached through it holds all the state written below.
            ImageEditing imageEditing = ((ImageEditing.TextPanelCallback) controller.listener).activity;
            if (optionName.equalsIgnoreCase(imageEditing.getString(R.string.color))) {
                if (imageEditing.editedText != null) {
                    imageEditing.currentText = imageEditing.editedText;
                } else {
                    imageEditing.currentText = imageEditing.defaultText;
                }
                // Color.parseColor throws IllegalArgumentException for a name it cannot parse; in
                // this branch the call is outside any try, so the exception leaves the handler
                // before any view changes.
                ImageEditing.selectedColor = Color.parseColor(data.getItem_name());
                // the attribute map is filled but not kept
                new HashMap<>().put(TextStyle.Attribute.COLOR, Color.parseColor(data.getItem_name()));
                imageEditing.textColor = Color.parseColor(data.getItem_name());
                // The guard keeps the write inside the list when selectedIndex is at or past its
                // end.
                if (ImageEditing.selectedIndex < AppState.textItems.size()) {
                    ((Text_items_data) AppState.textItems.get(ImageEditing.selectedIndex)).setColor(imageEditing.textColor);
                }
                TextEditorManager manager = imageEditing.textEditor;
                View view = imageEditing.selectedView;
                String text = imageEditing.currentText;
                int color = imageEditing.textColor;
                String fontName = imageEditing.currentFont;
                Typeface typeface = imageEditing.typeface;
                // With no stored item at selectedIndex, the text has no stroke colour (0).
                int strokeColor = ImageEditing.selectedIndex < AppState.textItems.size() ? ((Text_items_data) AppState.textItems.get(ImageEditing.selectedIndex)).getStrokeColor() : 0;
                // If the sticker has no such TextView, only the state set above changes.
                AutoResizeTextView textView = (AutoResizeTextView) view.findViewById(R.id.tvPhotoEditorText);
                if (textView != null) {
                    ArrayList views = manager.editableViews;
                    try {
                        // Only a sticker tracked in editableViews and with non-empty text is
                        // restyled; any other sticker keeps its look even though the state above
                        // has already changed.
                        if (views.contains(view) && !TextUtils.isEmpty(text)) {
                            manager.editorView.updateViewLayout(view, view.getLayoutParams());
                            // The index into the texts, fontNames and textSizes lists is the
                            // view's position minus removedCount. For example, position 5 with 2
                            // removed gives 2. A negative result makes set throw, and the catch
                            // below absorbs it.
                            int index = views.indexOf(view) - manager.removedCount;
                            // results are not used
                            Objects.toString(textView.getText());
                            Objects.toString(typeface);
                            // Any gradient shader is cleared first, because a shader on the paint
                            // takes precedence over the plain text colour.
                            textView.getPaint().setShader(null);
                            // With a stored stroke colour, AutoResizeTextView's own setTextColors
                            // is used; without one, the standard setTextColor.
                            if (strokeColor == 0) {
                                textView.setTextColor(color);
                            } else {
                                textView.setTextColors(color);
                            }
                            manager.texts.set(index, text);
                            manager.fontNames.set(index, fontName);
                            manager.textSizes.set(index, String.valueOf(color));
                            int viewIndex = views.indexOf(view);
                            if (viewIndex > -1) {
                                views.set(viewIndex, view);
                            }
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        e.printStackTrace();
                    }
                }
            } else if (optionName.equalsIgnoreCase(imageEditing.getString(R.string.underline))) {
                new HashMap<>().put(TextStyle.Attribute.COLOR, ImageEditing.selectedColor);
                if (imageEditing.editedText != null) {
                    imageEditing.currentText = imageEditing.editedText;
                } else {
                    imageEditing.currentText = imageEditing.defaultText;
                }
                if (ImageEditing.selectedIndex < AppState.textItems.size()) {
                    ((Text_items_data) AppState.textItems.get(ImageEditing.selectedIndex)).setUnderLineColor(data.getItem_name());
                }
                imageEditing.textEditor.updateTextStyle(imageEditing.selectedView, imageEditing.currentText,
                        imageEditing.textColor, imageEditing.currentFont, imageEditing.typeface,
                        imageEditing.underlineEnabled, Color.parseColor(data.getItem_name()));
            } else if (optionName.equalsIgnoreCase(imageEditing.getString(R.string.stroke))) {
                new HashMap<>().put(TextStyle.Attribute.COLOR, ImageEditing.selectedColor);
                if (imageEditing.editedText != null) {
                    imageEditing.currentText = imageEditing.editedText;
                } else {
                    imageEditing.currentText = imageEditing.defaultText;
                }
                if (ImageEditing.selectedIndex < AppState.textItems.size()) {
                    ((Text_items_data) AppState.textItems.get(ImageEditing.selectedIndex)).setStrokeColor(Color.parseColor(data.getItem_name()));
                }
                // The parsed stroke colour goes to updateText with 1 and true; this branch changes
                // no view directly.
                imageEditing.textEditor.updateText(imageEditing.selectedView, imageEditing.currentText,
                        imageEditing.textColor, imageEditing.currentFont, imageEditing.typeface,
                        Color.parseColor(data.getItem_name()), 1, true);
            } else if (optionName.equalsIgnoreCase(imageEditing.getString(R.string.bg))) {
                new HashMap<>().put(TextStyle.Attribute.COLOR, ImageEditing.selectedColor);
                // The background is kept as the raw colour string, both on the activity and on the
                // stored item.
                imageEditing.backgroundColor = data.getItem_name();
                if (imageEditing.editedText != null) {
                    imageEditing.currentText = imageEditing.editedText;
                } else {
                    imageEditing.currentText = imageEditing.defaultText;
                }
                if (ImageEditing.selectedIndex < AppState.textItems.size()) {
                    ((Text_items_data) AppState.textItems.get(ImageEditing.selectedIndex)).setBackgroundColor(imageEditing.backgroundColor);
                }
                TextEditorManager manager = imageEditing.textEditor;
                View view = imageEditing.selectedView;
                String text = imageEditing.currentText;
                int color = imageEditing.textColor;
                String fontName = imageEditing.currentFont;
                Typeface typeface = imageEditing.typeface;
                String backgroundColor = data.getItem_name();
                TextView textView = (TextView) view.findViewById(R.id.tvPhotoEditorText);
                View backLayout = (LinearLayout) view.findViewById(R.id.li_layout_back);
                // mutate() gives this sticker its own drawable state, so recolouring it does not
                // change other views that share the same background. The cast requires
                // li_layout_back's background to be a GradientDrawable, and this step runs outside
                // the try, before the TextView check.
                GradientDrawable background = (GradientDrawable) backLayout.getBackground().mutate();
                background.setColor(Color.parseColor(backgroundColor));
                backLayout.setBackground(background);
                if (textView != null) {
                    ArrayList views = manager.editableViews;
                    try {
                        if (views.contains(view) && !TextUtils.isEmpty(text)) {
                            manager.editorView.updateViewLayout(view, view.getLayoutParams());
                            int index = views.indexOf(view) - manager.removedCount;
                            // results are not used
                            Objects.toString(textView.getText());
                            Objects.toString(typeface);
                            manager.texts.set(index, text);
                            manager.fontNames.set(index, fontName);
                            manager.textSizes.set(index, String.valueOf(color));
                            int viewIndex = views.indexOf(view);
                            if (viewIndex > -1) {
                                views.set(viewIndex, view);
                            }
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        e.printStackTrace();
                    }
                }
            } else if (optionName.equalsIgnoreCase(imageEditing.getString(R.string.gradient))) {
                new HashMap<>().put(TextStyle.Attribute.COLOR, ImageEditing.selectedColor);
                // The gradient strings are stored unchecked; they are parsed only inside the try
                // below.
                imageEditing.gradientData = data.getGradianData();
                if (imageEditing.editedText != null) {
                    imageEditing.currentText = imageEditing.editedText;
                } else {
                    imageEditing.currentText = imageEditing.defaultText;
                }
                if (ImageEditing.selectedIndex < AppState.textItems.size()) {
                    ((Text_items_data) AppState.textItems.get(ImageEditing.selectedIndex)).setGradianColor(imageEditing.gradientData);
                }
                TextEditorManager manager = imageEditing.textEditor;
                View view = imageEditing.selectedView;
                String text = imageEditing.currentText;
                int color = imageEditing.textColor;
                String fontName = imageEditing.currentFont;
                Typeface typeface = imageEditing.typeface;
                String[] gradianData = data.getGradianData();
                TextView textView = (TextView) view.findViewById(R.id.tvPhotoEditorText);
                if (textView != null) {
                    ArrayList views = manager.editableViews;
                    try {
                        if (views.contains(view) && !TextUtils.isEmpty(text)) {
                            manager.editorView.updateViewLayout(view, view.getLayoutParams());
                            int index = views.indexOf(view) - manager.removedCount;
                            // results are not used
                            Objects.toString(textView.getText());
                            Objects.toString(typeface);
                            // vertical three-colour gradient over the text height
                            LinearGradient gradient = new LinearGradient(0.0F, 0.0F, 0.0F, textView.getTextSize(),
                                    new int[]{Color.parseColor(gradianData[0]), Color.parseColor(gradianData[1]),
                                    Color.parseColor(gradianData[2])}, null, Shader.TileMode.CLAMP);
                            textView.setText(text);
                            // Setting the shader on the paint makes the gradient override the text
                            // colour until a later colour pick clears it.
                            textView.getPaint().setShader(gradient);
                            manager.texts.set(index, text);
                            manager.fontNames.set(index, fontName);
                            manager.textSizes.set(index, String.valueOf(color));
                            int viewIndex = views.indexOf(view);
                            if (viewIndex > -1) {
                                views.set(viewIndex, view);
                            }
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
