/*
 * A bottom-sheet dialog lets the user type text and choose an alignment, then either adds that
 * text to the image editor as a new sticker or rewrites the text of the sticker the editor has
 * selected. Static fields carry the alignment, context, starting text and edit flag between
 * openings, so the caller sets them before the dialog is shown. Pressing done reads the typed
 * text, font and alignment and reaches the editor through the ImageEditingKeyboardCallback cast of
 * actionHandler. Its isColor flag picks between building a sticker and updating the selected one.
 * The editor's parallel text lists are then kept in step, the keyboard is hidden and the dialog is
 * dismissed.
 */
package app.textdialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import norbevel.photoeditor.makeup.face.Activity.ImageEditing;
import norbevel.photoeditor.makeup.face.Editing.Stickers.AutoResizeTextView;
import norbevel.photoeditor.makeup.face.Model.Text_items_data;
import norbevel.photoeditor.makeup.face.R;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.editor.EditListener;
import app.editor.ItemType;
import app.editor.RemoveClickListener;
import app.editor.ResetRunnable;
import app.editor.TextEditorManager;
import app.editor.TextItemHolder;
import app.editor.TextStyle.Attribute;
import app.listeners.EditorHolder;
import app.listeners.ImageEditingKeyboardCallback;
import app.listeners.TextItemAdder;
import photoeditor.textsticker.TextStickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

@SuppressLint("WrongConstant")
public class AddTextDialog extends BottomSheetDialogFragment {
    /**
     * Stores the last chosen alignment as a gravity value (17 center, 66 left, 8388629 right).
     * Because it is static, it survives dismissal, and onViewCreated uses it to restore the same
     * alignment next time.
     */
    public static int textGravity = 17;
    /**
     * Read by setAlignment and the empty-text toast, so it must be set before the view is created.
     */
    public static Context appContext ;
    /**
     * Prefilled into the field only when isEditing is false. It is concatenated onto an empty
     * string, so it is shown as text whatever it holds.
     */
    public static String initialText ;
    public static boolean isEditing ;
    /**
     * Must be an ImageEditingKeyboardCallback, because done, close and onDestroyView all cast it
     * to that type.
     */
    public ActionHandler actionHandler;
    public EditText editText;

    public LinearLayout rightAlignContainer, leftAlignContainer, centerAlignContainer;

    public ImageView doneIcon, closeIcon, alignRightIcon, alignLeftIcon, alignCenterIcon;

    // Applies the chosen alignment (0 left, 1 center, otherwise right) and highlights its icon.
    public void setAlignment(int alignment) {
        // The LayoutParams use -2 and -1, Android's WRAP_CONTENT and MATCH_PARENT, so the field
        // wraps its width and fills its parent's height. Only the gravity inside the FrameLayout
        // moves it.
        if (alignment == 0) {
            //left
            FrameLayout.LayoutParams leftAlignParams = new FrameLayout.LayoutParams(-2, -1);
            leftAlignParams.gravity = 3;
            // 66 is the value onViewCreated checks to choose left again on the next opening.
            // Changing it here requires changing it there too.
            textGravity = 66;
            editText.setLayoutParams(leftAlignParams);
            alignCenterIcon.setColorFilter(appContext.getResources().getColor(R.color.txt_icon_color));
            alignLeftIcon.setColorFilter(appContext.getResources().getColor(R.color.colorAds));
            alignRightIcon.setColorFilter(appContext.getResources().getColor(R.color.txt_icon_color));
        } else if (alignment == 1) {
            FrameLayout.LayoutParams centerAlignParams = new FrameLayout.LayoutParams(-2, -1);
            // Center both positions the field and becomes the sticker text's gravity when done is
            // pressed.
            centerAlignParams.gravity = 17;
            textGravity = 17;
            editText.setLayoutParams(centerAlignParams);
            alignCenterIcon.setColorFilter(appContext.getResources().getColor(R.color.colorAds));
            alignLeftIcon.setColorFilter(appContext.getResources().getColor(R.color.txt_icon_color));
            alignRightIcon.setColorFilter(appContext.getResources().getColor(R.color.txt_icon_color));
        } else {
            //right
            FrameLayout.LayoutParams rightAlignParams = new FrameLayout.LayoutParams(-2,-1);
            rightAlignParams.gravity = 5;
            // This is the sticker text gravity for right alignment. Any value other than 17 or 66
            // is restored as right by onViewCreated.
            textGravity = 8388629;
            editText.setLayoutParams(rightAlignParams);
            alignCenterIcon.setColorFilter(appContext.getResources().getColor(R.color.txt_icon_color));
            alignLeftIcon.setColorFilter(appContext.getResources().getColor(R.color.txt_icon_color));
            alignRightIcon.setColorFilter(appContext.getResources().getColor(R.color.colorAds));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 1 is DialogFragment.STYLE_NO_TITLE, combined with the app's dialog theme.
        setStyle(1, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.add_text_dialog, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        // Tells the editor the keyboard is gone whenever the view is torn down, whether through
        // done, close or any other dismissal.
        ImageEditingKeyboardCallback imageEditingKeyboardCallback = (ImageEditingKeyboardCallback) actionHandler;
        imageEditingKeyboardCallback.onKeyboardHidden();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        RelativeLayout rl_bottom = (RelativeLayout) view.findViewById(R.id.rl_bottom);
        editText = (EditText) view.findViewById(R.id.et_text);
        closeIcon = (ImageView) view.findViewById(R.id.img_text_close);
        alignRightIcon = (ImageView) view.findViewById(R.id.img_text_align_right);
        alignLeftIcon = (ImageView) view.findViewById(R.id.img_text_align_left);
        alignCenterIcon = (ImageView) view.findViewById(R.id.img_text_align_center);
        doneIcon = (ImageView) view.findViewById(R.id.img_text_done);

        rightAlignContainer = (LinearLayout)view.findViewById(R.id.li_right);
        leftAlignContainer = (LinearLayout)view.findViewById(R.id.li_left);
        centerAlignContainer = (LinearLayout)view.findViewById(R.id.li_center);

        // setAlignment runs before any listener is attached, so the saved alignment is restored
        // and its icon highlighted as the view appears. For example, textGravity 8388629 falls to
        // the last branch and selects right.
        if (textGravity == 17) {
            setAlignment(1);
        } else if (textGravity == 66) {
            setAlignment(0);
        } else {
            setAlignment(2);
        }

        // A new entry starts from initialText. The cursor move is posted so it runs after the view
        // has processed the new text, leaving the caret after the last character.
        if (!isEditing)
        {
            this.editText.setText("" + initialText);
            this.editText.post(new Runnable() {
                @Override
                public final void run() {
                    editText.setSelection(AddTextDialog.this.editText.getText().length());
                }
            });
        }

        this.doneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The untrimmed text is tested here, so an empty field shows a toast and keeps the
                // dialog open. Whitespace-only text passes this check and is caught by the trimmed
                // test below.
                if (!TextUtils.isEmpty(AddTextDialog.this.editText.getText())) {
                    ActionHandler handler = AddTextDialog.this.actionHandler;
                    String enteredText = AddTextDialog.this.editText.getText().toString().trim();
                    Typeface typeface = AddTextDialog.this.editText.getTypeface();
                    int gravity = AddTextDialog.textGravity;
                    ImageEditingKeyboardCallback imageEditingKeyboardCallback = (ImageEditingKeyboardCallback) handler;
                    // If trimming leaves nothing, no sticker is touched. The else branch shows a
                    // toast through the editor, and the dialog is still dismissed.
                    boolean empty = TextUtils.isEmpty(enteredText);
                    ImageEditing imageEditing = imageEditingKeyboardCallback.editing;
                    if (!empty) {
                        Attribute colorAttribute = Attribute.COLOR;
                        // isEditing on the callback chooses the path: true builds a brand-new
                        // sticker, false rewrites the sticker the editor has selected.
                        if (imageEditingKeyboardCallback.isColor) {
                            // Adds a new text sticker to the editor
                            int selectedColor = ImageEditing.selectedColor;
                            // The new sticker's color is fixed at opaque black.
                            // ImageEditing.selectedColor is read but not applied.
                            int parseColor = Color.parseColor("#FF000000");
                            Typeface boldTypeface = Typeface.defaultFromStyle(1);
                            imageEditing.currentText = enteredText;
                            TextPaint textPaint = new TextPaint();
                            Rect rect = new Rect();
                            // Bounds are measured at a 200 px paint size, so the box size depends
                            // on that size and not on the view's text size.
                            textPaint.setTextSize(200);
                            String text = enteredText.trim();
                            if (text.contains("\n")) {
                                // Measure the longest line
                                String longestWord = "";
                                int longestStringSize = 0;
                                // The longest line is picked by character count. The strict
                                // comparison keeps the first line on a tie. For "ab\ncde", "cde"
                                // is measured.
                                for (String word : text.split("\n")) {
                                    if (longestStringSize < word.length()) {
                                        longestWord = word;
                                        longestStringSize = word.length();
                                    }
                                }
                                textPaint.getTextBounds(longestWord, 0, longestStringSize, rect);
                            } else {
                                textPaint.getTextBounds(text, 0, text.length(), rect);
                            }
                            DisplayMetrics displayMetrics = imageEditing.getResources().getDisplayMetrics();
                            // Pixel bounds are converted to dp by dividing by density. A 600 px
                            // wide bound at density 3.0 gives width 200.
                            int width = (int) (((float) rect.width()) / displayMetrics.density);
                            int height = (int) (((float) rect.height()) / displayMetrics.density);
                            Display defaultDisplay = ((WindowManager) imageEditing.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                            Point point = new Point();
                            defaultDisplay.getSize(point);
                            TextEditorManager textEditorManager = imageEditing.textEditor;
                            // Half the editor layout's measured size becomes the sticker's
                            // top-left corner, so the layout must already be measured or both
                            // values are 0.
                            float centerX = (float) (imageEditing.editorLayout.getMeasuredWidth() / 2);
                            float centerY = (float) (imageEditing.editorLayout.getMeasuredHeight() / 2);
                            String colorString = String.valueOf(parseColor);
                            // Only COLOR and, when the field has a typeface, FONT_FAMILY are put
                            // in this map. As a result, only those two cases of the switch below
                            // run for a new sticker.
                            HashMap<Attribute, Object> styleAttributes = new HashMap<>();
                            styleAttributes.put(colorAttribute, parseColor);
                            if (typeface != null) {
                                styleAttributes.put(Attribute.FONT_FAMILY, typeface);
                            }
                            // fontNames, textSizes, pendingTexts, texts and alignments each get
                            // one entry per new sticker. The edit branch indexes texts, fontNames
                            // and textSizes by the sticker's position, so they must grow in step
                            // with editableViews.
                            textEditorManager.fontNames.add("");
                            textEditorManager.textSizes.add(String.valueOf(colorString));
                            textEditorManager.brushView.setBrushDrawingMode(false);
                            ItemType textType = ItemType.TEXT;
                            Context context = textEditorManager.context;

                            TextStickerView textStickerView = new TextStickerView(context);
                            FrameLayout frmBorder = textStickerView.borderFrame;
                            String[] lines = text.split("\n");
                            int size = lines.length;
                            AutoResizeTextView txtText = textStickerView.textView;
                            // One line of the view is allowed per typed line. For example,
                            // "a\nb\nc" gives three lines.
                            if (size != 0) {
                                txtText.setMaxLines(lines.length);
                            }
                            textEditorManager.pendingTexts.add("Text");
                            textEditorManager.texts.add(text);
                            textEditorManager.alignments.add(String.valueOf(50.0f));
                            if (boldTypeface != null && !boldTypeface.equals("")) {
                                Typeface viewTypeface = txtText.getTypeface();
                                if (viewTypeface == null) {
                                } else if (viewTypeface.isBold()) {
                                    txtText.setTypeface(viewTypeface, Typeface.BOLD);
                                } else if (viewTypeface.isItalic()) {
                                    txtText.setTypeface(viewTypeface, Typeface.ITALIC);
                                }
                            }
                            // minHeight takes the dp height measured above, and horizontalPadding
                            // takes the resource dimension in pixels.
                            txtText.horizontalPadding = context.getResources().getDimension(R.dimen._10sdp);
                            txtText.minHeight = height;
                            txtText.setTextSize(20.0f);
                            txtText.setText(text);
                            for (Map.Entry<Attribute, Object> entry : styleAttributes.entrySet()) {
                                switch (entry.getKey()) {
                                    case COLOR:
                                        txtText.setTextColor(((Integer) entry.getValue()).intValue());
                                        break;
                                    case BACKGROUND:
                                        if (!(entry.getValue() instanceof Drawable)) {
                                            if (entry.getValue() instanceof Integer) {
                                                txtText.setBackgroundColor(((Integer) entry.getValue()).intValue());
                                                break;
                                            } else {
                                                break;
                                            }
                                        } else {
                                            txtText.setBackground((Drawable) entry.getValue());
                                            break;
                                        }
                                    case SIZE:
                                        txtText.setTextSize(((Float) entry.getValue()).floatValue());
                                        break;
                                    case TEXT_APPEARANCE:
                                        if (entry.getValue() instanceof Integer) {
                                            int intValue = ((Integer) entry.getValue()).intValue();
                                            if (Build.VERSION.SDK_INT >= 23) {
                                                txtText.setTextAppearance(intValue);
                                                break;
                                            } else {
                                                txtText.setTextAppearance(txtText.getContext(), intValue);
                                                break;
                                            }
                                        } else {
                                            break;
                                        }
                                    case GRAVITY:
                                        txtText.setGravity(((Integer) entry.getValue()).intValue());
                                        break;
                                    case FONT_FAMILY:
                                        txtText.setTypeface((Typeface) entry.getValue());
                                        break;
                                    default:
                                        break;
                                }
                            }
                            int dimension = (int) context.getResources().getDimension(R.dimen._10sdp);
                            int heightPadding = (int) context.getResources().getDimension(R.dimen._25sdp);
                            // The sticker box is the measured text size plus fixed padding: width
                            // plus _10sdp, and height plus _25sdp. The same size is stored as the
                            // sticker's minimum.
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width + dimension, height + heightPadding);

                            FrameLayout.LayoutParams params = layoutParams;
                            textStickerView.minWidth = params.width;
                            textStickerView.minHeight = params.height;
                            textStickerView.setLayoutParams(params);
                            txtText.setBackgroundResource(R.drawable.border_transperent);
                            // This runs after the style switch, so the dialog's alignment decides
                            // the text gravity.
                            txtText.setGravity(gravity);
                            ImageView closeButton = textStickerView.closeButton;
                            // The sticker starts with its close, scale and rotate buttons hidden.
                            closeButton.setVisibility(View.GONE);
                            ImageView colorButton = textStickerView.scaleButton;
                            colorButton.setVisibility(View.GONE);
                            ImageView resizeButton = textStickerView.rotateButton;
                            resizeButton.setVisibility(View.GONE);
                            txtText.getTextSize();
                            // The gesture holder receives the three control buttons while they are
                            // hidden, so later touches can reveal them.
                            textStickerView.setOnGestureControl(new TextItemHolder(textEditorManager, frmBorder, txtText, closeButton, colorButton, resizeButton, textStickerView));
                            closeButton.setOnClickListener(new RemoveClickListener(textEditorManager, textStickerView));
                            final RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(-2, -2);
                            textStickerView.setX((float) centerX);
                            textStickerView.setY((float) centerY);
                            // The tag is taken before the view is appended, so the first sticker
                            // gets 1, the second 2, and so on.
                            textStickerView.setTag(R.string.tag_id, Integer.valueOf(textEditorManager.editableViews.size() + 1));
                            // The view is added to the editor and to editableViews together. That
                            // list's order is what the edit branch later uses to find its text
                            // slot.
                            textEditorManager.editorView.addView(textStickerView);
                            textEditorManager.editableViews.add(textStickerView);
                            int width2 = textStickerView.getLayoutParams().width;
                            int height2 = textStickerView.getLayoutParams().height;
                            if (textType.equals(textType)) {
                                EditListener editListener = textEditorManager.listener;
                                // Without a listener, the sticker still appears but TextItemAdder
                                // never runs. TextItemAdder runs on a new thread, not on the UI
                                // thread.
                                if (editListener != null) {
                                    textEditorManager.editableViews.size();
                                    EditorHolder editorHolder = (EditorHolder) editListener;
                                    new Thread(new TextItemAdder(editorHolder, textStickerView, text, parseColor, typeface, gravity)).start();
                                }
                            }
                            // A Handler on the current thread's looper runs ResetRunnable on the
                            // sticker one second after it is added.
                            new android.os.Handler().postDelayed(new ResetRunnable(textStickerView), 1000);

                        } else {
                            // Updates the text of the selected sticker
                            new HashMap<>().put(colorAttribute, ImageEditing.selectedColor);
                            // Both branches store the same typed text, so editedText always ends
                            // up as enteredText. currentText and previousText are then set to it
                            // as well.
                            if (imageEditing.currentText != null) {
                                imageEditing.editedText = enteredText;
                            } else {
                                imageEditing.editedText = enteredText;
                            }
                            imageEditing.currentText = imageEditing.previousText = imageEditing.editedText;
                            // The editor's current text item, when there is one, keeps the new
                            // alignment along with the view.
                            Text_items_data text_items_data = ImageEditing.currentTextItem;
                            if (text_items_data != null) {
                                text_items_data.setGravity(gravity);
                            }

                            TextEditorManager textEditorManager = imageEditing.textEditor;
                            View selectedView = imageEditing.selectedView;
                            String newText = imageEditing.editedText;
                            int textColor = imageEditing.textColor;
                            String fontName = imageEditing.currentFont;
                            Typeface oldTypeface = imageEditing.typeface;
                            // selectedView must contain a tvPhotoEditorText view. Its gravity
                            // changes even when the text update below is skipped.
                            AutoResizeTextView txtText = (AutoResizeTextView) selectedView.findViewById(R.id.tvPhotoEditorText);
                            txtText.setGravity(gravity);
                            ArrayList<View> arrayList = textEditorManager.editableViews;
                            try {
                                // Only a view still held in editableViews, with non-empty new
                                // text, has its stored entries rewritten.
                                if (arrayList.contains(selectedView) && !TextUtils.isEmpty(newText)) {
                                    textEditorManager.editorView.updateViewLayout(selectedView, selectedView.getLayoutParams());

                                    // Subtracting removedCount turns the view's list position into
                                    // its slot in the text lists. A view at position 4 with one
                                    // removed gives slot 3.
                                    int textIndex = arrayList.indexOf(selectedView) - textEditorManager.removedCount;

                                    Objects.toString(txtText.getText());
                                    Objects.toString(oldTypeface);

                                    txtText.setText(newText);
                                    // A slot outside the lists throws here. The catch prints the
                                    // trace, and the dialog still dismisses below.
                                    textEditorManager.texts.set(textIndex, newText);
                                    textEditorManager.fontNames.set(textIndex, fontName);
                                    textEditorManager.textSizes.set(textIndex, String.valueOf(textColor));
                                    int indexOf = arrayList.indexOf(selectedView);
                                    if (indexOf > -1) {
                                        arrayList.set(indexOf, selectedView);
                                    }
                                }
                            } catch (Exception exception) {
                                exception.getMessage();
                                exception.printStackTrace();
                            }
                        }

                        // Both branches end by hiding the keyboard from the editor window. Soft
                        // input mode 3 asks that it stay hidden when the window regains focus.
                        imageEditing.inputMethodManager.hideSoftInputFromWindow(imageEditing.getWindow().getDecorView().getWindowToken(), 0);
                        imageEditing.getWindow().setSoftInputMode(3);
                    } else {
                        // Duration 1 is Toast.LENGTH_LONG.
                        Toast.makeText(imageEditing, imageEditing.getResources().getString(R.string.enter_text), 1).show();
                    }
                    // The dialog closes even when trimmed text was empty, which triggers
                    // onDestroyView and its keyboard callback.
                    AddTextDialog.this.getDialog().dismiss();
                    return;
                }
                Toast.makeText(AddTextDialog.appContext, AddTextDialog.this.getResources().getString(R.string.enter_text), Toast.LENGTH_LONG).show();
            }
        });
        this.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Close tells the editor the keyboard is hidden without touching any sticker.
                // onDestroyView will call the same method again as the dialog goes away.
                ActionHandler handler = AddTextDialog.this.actionHandler;
                ((ImageEditingKeyboardCallback) handler).onKeyboardHidden();
                AddTextDialog.this.getDialog().dismiss();
            }
        });

        // Each container changes only the preview alignment and the static textGravity. Nothing
        // reaches the editor until done is pressed.
        this.centerAlignContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setAlignment(1);
            }
        });

        this.leftAlignContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setAlignment(0);
            }
        });

        this.rightAlignContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setAlignment(2);
            }
        });

        // In a DialogFragment the dialog already exists at this point, so the show listener can be
        // set before the sheet appears.
        getDialog().setOnShowListener(new ShowListener());
        editText.setFocusable(true);
        // Focus goes to the field so typing can begin at once.
        editText.requestFocus();

    }

    public static final class ShowListener implements DialogInterface.OnShowListener {
        @Override
        public final void onShow(DialogInterface dialogInterface) {
            // A zero delay still defers expansion until after the show callback returns.
            new Handler().postDelayed(new ExpandSheetRunnable(dialogInterface), 0);
        }

        // Expands the bottom sheet once the dialog is shown.
        public static final class ExpandSheetRunnable implements Runnable {
            public final DialogInterface dialog;

            public ExpandSheetRunnable(DialogInterface dialogInterface) {
                this.dialog = dialogInterface;
            }

            @Override
            public final void run() {
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) this.dialog;
                // design_bottom_sheet is the Material library's sheet container inside
                // BottomSheetDialog.
                BottomSheetBehavior behavior = BottomSheetBehavior.from((FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet));
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                // With dragging off and hiding off, the sheet stays fully open. Cancelable still
                // lets back or an outside tap close it.
                behavior.setDraggable(false);
                behavior.setHideable(false);
                bottomSheetDialog.setCancelable(true);
            }
        }
    }

    /**
     * Told when the keyboard closes. Every caller casts it to ImageEditingKeyboardCallback.
     */
    public interface ActionHandler {
        /**
         * Called by onDestroyView and by the close button.
         */
        void onKeyboardHidden();
    }
}
