/*
 * Applies a seek bar's value to whichever editing tool is selected, by comparing
 * AppState.selectedTool case-insensitively with string resources and taking the first branch that
 * matches. The spacing and opacity branches pick the text to edit, change the text view inside
 * editing.selectedView, and then rewrite the matching entries of the text editor's parallel lists.
 * The stroke branch does its work through TextEditorManager.updateText. The pencil and eraser
 * branches resize the brush. Each matched branch shows the value in valueText and valueIndicator,
 * except that the whitening tool updates them only when the thumb is released.
 */
package app.listeners;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import app.state.AppState;
import app.editor.BrushView;
import app.editor.TextEditorManager;
import norbevel.photoeditor.makeup.face.Activity.ImageEditing;
import norbevel.photoeditor.makeup.face.Editing.Stickers.AutoResizeTextView;
import norbevel.photoeditor.makeup.face.R;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Holds no state of its own beyond the constructor arguments, so one instance can serve one seek
 * bar across tool changes.
 */
public final class ImageEditingSeekListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * Trường float[] letterSpacings — khoảng cách chữ theo từng mức của thanh trượt.
     */
    public final float[] letterSpacings;

    /**
     * Trường float[] alphas — độ trong suốt theo từng mức của thanh trượt.
     */
    public final float[] alphas;

    /**
     * Trường ImageEditing editing — màn hình chỉnh sửa ảnh.
     */
    public final ImageEditing editing;

    /**
     * Dựng đối tượng với các tham số đã nhận.
     *
     * @param editing màn hình chỉnh sửa ảnh
     * @param letterSpacings khoảng cách chữ theo từng mức
     * @param alphas độ trong suốt theo từng mức
     */
    public ImageEditingSeekListener(ImageEditing editing, float[] letterSpacings, float[] alphas) {
        this.editing = editing;
        // progress indexes both arrays directly and outside any try, so each array needs at least
        // max + 1 entries, or onProgressChanged throws ArrayIndexOutOfBoundsException.
        this.letterSpacings = letterSpacings;
        this.alphas = alphas;
    }

    /**
     * Áp dụng giá trị của thanh trượt cho công cụ đang được chọn.
     *
     * @param seekBar thanh trượt
     * @param progress giá trị hiện tại
     * @param fromUser true nếu do người dùng thay đổi
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A tool that matches no branch, including the whitening tool, leaves everything unchanged
        // here.
        if (AppState.selectedTool.equalsIgnoreCase(editing.getString(R.string.c_space))) {
            if (editing.editedText != null) {
                // With no selection, the default text is used.
                editing.currentText = editing.editedText;
            } else {
                editing.currentText = editing.defaultText;
            }
            // The spacing value is shown as the raw progress, for example 7, not as the float
            // taken from letterSpacings.
            editing.valueText.setText("" + progress);
            editing.valueIndicator.setValue(progress);
            TextEditorManager manager = editing.textEditor;
            View rootView = editing.selectedView;
            String text = editing.currentText;
            int color = editing.textColor;
            String fontPath = editing.currentFont;
            Typeface typeface = editing.typeface;
            // The value is taken by position; for example, progress 3 uses letterSpacings[3].
            float spacing = letterSpacings[progress];
            // selectedView must be non-null, because this lookup runs before the try block.
            AutoResizeTextView textView = (AutoResizeTextView) rootView.findViewById(R.id.tvPhotoEditorText);
            Context context = manager.context;
            TextView measureView = new TextView(context);
            // If the selected view has no text view, only the value display has changed.
            if (textView != null) {
                ArrayList addedViews = manager.editableViews;
                try {
                    // Only views registered in editableViews that have non-empty current text are
                    // updated.
                    if (addedViews.contains(rootView) && !TextUtils.isEmpty(text)) {
                        manager.editorView.updateViewLayout(rootView, rootView.getLayoutParams());
                        // The parallel lists are offset by removedCount; for example, a view at
                        // position 5 with removedCount 2 writes to index 3. An out-of-range index
                        // throws inside the try and is caught below.
                        int index = addedViews.indexOf(rootView) - manager.removedCount;
                        Objects.toString(textView.getText());
                        Objects.toString(typeface);
                        // The spacing is set on the visible text view before measuring, so it
                        // stays applied even if a later step fails.
                        textView.setLetterSpacing(spacing);
                        textView.getTextSize();
                        measureView.setLetterSpacing(spacing);
                        Paint paint = new TextPaint();
                        Rect rect = new Rect();
                        rootView.getScaleY();
                        paint.setTextSize(textView.getTextSize());
                        paint.setLetterSpacing(spacing);
                        String content = textView.getText().toString();
                        // Với chữ nhiều dòng, đo theo dòng dài nhất
                        if (content.contains("\n")) {
                            // split drops trailing empty strings, so a final newline adds no empty
                            // line.
                            String[] lines = content.split("\n");
                            String longestLine = "";
                            int longestLength = 0;
                            for (String line : lines) {
                                // Only a strictly longer line replaces the current one, so among
                                // lines of equal length the first is kept; "ab\ncd\nxyz" gives
                                // "xyz" with length 3.
                                if (longestLength < line.length()) {
                                    longestLength = line.length();
                                    longestLine = line;
                                }
                            }
                            // The bounds come from a paint set to the view's text size and the new
                            // spacing.
                            paint.getTextBounds(longestLine, 0, longestLength, rect);
                        } else {
                            paint.getTextBounds(content, 0, content.length(), rect);
                        }
                        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                        rect.height();
                        float density = displayMetrics.density;
                        measureView.setDrawingCacheEnabled(true);
                        measureView.getDrawingCache();
                        rect.width();
                        textView.getMeasuredWidth();
                        textView.getMeasuredHeight();
                        // The three lists are written at the same index, so their entries stay
                        // aligned for each text; textSizes receives the colour int as decimal
                        // text.
                        manager.texts.set(index, text);
                        manager.fontNames.set(index, fontPath);
                        manager.textSizes.set(index, String.valueOf(color));
                        // The view is written back at its own position, so the list keeps its
                        // order and size.
                        int position = addedViews.indexOf(rootView);
                        if (position > -1) {
                            addedViews.set(position, rootView);
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                    e.printStackTrace();
                }
            }
        } else if (AppState.selectedTool.equalsIgnoreCase(editing.getString(R.string.opacity))) {
            if (editing.editedText != null) {
                editing.currentText = editing.editedText;
            } else {
                editing.currentText = editing.defaultText;
            }
            editing.valueText.setText("" + progress);
            editing.valueIndicator.setValue(progress);
            TextEditorManager manager = editing.textEditor;
            View rootView = editing.selectedView;
            String text = editing.currentText;
            int color = editing.textColor;
            String fontPath = editing.currentFont;
            Typeface typeface = editing.typeface;
            // For example, progress 0 uses alphas[0] as the view's alpha.
            float alpha = alphas[progress];
            TextView textView = (TextView) rootView.findViewById(R.id.tvPhotoEditorText);
            if (textView != null) {
                ArrayList addedViews = manager.editableViews;
                try {
                    if (addedViews.contains(rootView) && !TextUtils.isEmpty(text)) {
                        manager.editorView.updateViewLayout(rootView, rootView.getLayoutParams());
                        int index = addedViews.indexOf(rootView) - manager.removedCount;
                        Objects.toString(textView.getText());
                        Objects.toString(typeface);
                        // Removes any shader from the text paint before the new alpha is applied.
                        textView.getPaint().setShader(null);
                        textView.setAlpha(alpha);
                        manager.texts.set(index, text);
                        manager.fontNames.set(index, fontPath);
                        manager.textSizes.set(index, String.valueOf(color));
                        int position = addedViews.indexOf(rootView);
                        if (position > -1) {
                            addedViews.set(position, rootView);
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                    e.printStackTrace();
                }
            }
        } else if (AppState.selectedTool.equalsIgnoreCase(editing.getString(R.string.stroke))) {
            if (editing.editedText != null) {
                editing.currentText = editing.editedText;
            } else {
                // Like the spacing and opacity branches, this falls back to defaultText.
                editing.currentText = editing.defaultText;
            }
            // The display is offset by 4, so progress 0 shows -4 and progress 4 shows 0, while
            // updateText below receives the raw progress.
            editing.valueText.setText("" + (progress - 4));
            editing.valueIndicator.setValue(progress - 4);
            // White is passed as the stroke colour on every change, together with the raw progress
            // and false.
            editing.textEditor.updateText(editing.selectedView, editing.currentText, editing.textColor, editing.currentFont, editing.typeface, Color.parseColor("#ffffff"), progress, false);
        } else if (AppState.selectedTool.equalsIgnoreCase(editing.getString(R.string.pencil)) || AppState.selectedTool.equalsIgnoreCase(editing.getString(R.string.pencil1)) || AppState.selectedTool.equalsIgnoreCase(editing.getString(R.string.pencil2)) || AppState.selectedTool.equalsIgnoreCase(editing.getString(R.string.pencil3)) || AppState.selectedTool.equalsIgnoreCase(editing.getString(R.string.pencil4))) {
            // All five pencil resources share this branch, and the brush size equals the progress
            // value.
            editing.valueText.setText("" + progress);
            TextEditorManager manager = editing.textEditor;
            float brushSize = progress;
            BrushView brushView = manager.brushView;
            // Without a brush view, only the displayed value changes.
            if (brushView != null) {
                brushView.setBrushSize(brushSize);
            }
            editing.valueIndicator.setValue(progress);
        } else if (AppState.selectedTool.equalsIgnoreCase(editing.getString(R.string.eraser))) {
            editing.valueText.setText("" + progress);
            TextEditorManager manager = editing.textEditor;
            // The eraser size equals the progress value.
            float eraserSize = progress;
            BrushView brushView = manager.brushView;
            if (brushView != null) {
                brushView.setBrushEraserSize(eraserSize);
            }
            editing.valueIndicator.setValue(progress);
            // enableEraser runs on every change, even when no brush view exists.
            editing.textEditor.enableEraser();
        }
    }

    /**
     * Nothing happens when a drag starts; each branch reacts to progress changes or to the
     * release.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Khi người dùng thả thanh trượt, cập nhật giá trị hiển thị cho công cụ làm trắng.
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // For the whitening tool the display updates once, when the thumb is released, not at each
        // step of the drag.
        if (AppState.selectedTool.equalsIgnoreCase(editing.getString(R.string.whitten))) {
            editing.valueText.setText("" + seekBar.getProgress());
            editing.valueIndicator.setValue(seekBar.getProgress());
            seekBar.getProgress();
            seekBar.getMax();
        }
    }
}
