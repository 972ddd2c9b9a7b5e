/*
 * Keeps the editor's overlay items and their per-item data in step. editableViews lists each item
 * view on the editor, including the BrushView once per finished stroke, while texts, fontNames,
 * textSizes, pendingTexts, undoBitmaps and the AppState lists hold entries addressed by an item's
 * position. The update methods edit a text item's view and then record its text, font and size;
 * removeTextView takes a view off the editor and drops its aligned entries. The manager also
 * registers itself as the BrushView's listener and drives the host activity's panels through its
 * EditListener, which must be an EditorHolder.
 */
package app.editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.listeners.EditorHolder;
import app.state.AppState;

import norbevel.photoeditor.makeup.face.Activity.ImageEditing;
import norbevel.photoeditor.makeup.face.Editing.PhotoEditorView;
import norbevel.photoeditor.makeup.face.Editing.Stickers.AutoResizeTextView;
import norbevel.photoeditor.makeup.face.R;

import java.util.ArrayList;
import java.util.Objects;

public final class TextEditorManager implements BrushViewChangeListener {
    public final PhotoEditorView editorView;
    public final Context context;
    public final BrushView brushView;

    /**
     * Raw list that mixes view types. BrushView adds itself once per finished stroke, so the same
     * view can appear many times.
     */
    public final ArrayList editableViews;
    /**
     * Views taken off the editor by removeTextView, with the most recent last.
     */
    public final ArrayList removedViews;
    public final ArrayList<String> pendingTexts = new ArrayList<>();

    public EditListener listener;
    public final ArrayList<String> texts = new ArrayList<>();
    public final ArrayList<String> textSizes = new ArrayList<>();
    public final ArrayList<String> alignments = new ArrayList<>();
    public final ArrayList<String> fontNames = new ArrayList<>();
    public final ArrayList<Bitmap> undoBitmaps = new ArrayList<>();
    public final ArrayList<Bitmap> redoBitmaps = new ArrayList<>();
    /**
     * Starts at 0 and is only decremented in this class, so index minus removedCount in the update
     * methods is the position plus the number of decrements. With removedCount at -1 and position
     * 2, the text lists are written at index 3.
     */
    public int removedCount = 0;

    public static final class Config {

        public final Context context;
        public final PhotoEditorView editorView;
        public final BrushView brushView;

        /**
         * Captures the editor view and takes its brush view, which the manager constructor then
         * binds to.
         */
        public Config(Context context, PhotoEditorView editorView) {
            this.context = context;
            this.editorView = editorView;
            editorView.getSource();
            this.brushView = editorView.getBrushDrawingView();
        }


    }

    public TextEditorManager(Config config) {
        context = config.context;
        editorView = config.editorView;
        brushView = config.brushView;
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // Lets BrushView's touch handling reach back into this manager, since BrushView casts its
        // listener to this class.
        brushView.setBrushViewChangeListener(this);
        editableViews=new ArrayList<>();
        removedViews=new ArrayList<>();

    }

    /**
     * true lets a tap on the bare editor hide every item's handles; false only makes the editor
     * non-clickable.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setClickToClose(boolean close) {
        if (close){
            editorView.setClickable(true);
            editorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideEditingControls();
                }
            });
        }else{
            editorView.setClickable(false);
        }
    }

    /**
     * Applies color and outline to the text view inside tv1, then records the text and font at the
     * shifted index. Nothing happens unless tv1 is tracked and text is non-empty. Any exception,
     * such as a too-short text list, is printed and stops the update, leaving view changes already
     * made in place.
     */
    public void updateText(View tv1, String text, int textcolor, String fontName, Typeface typeFaceV, int strokeColor, int strokeWidth, boolean hasStroke){
        AutoResizeTextView textView1 = tv1.findViewById(R.id.tvPhotoEditorText);
        if (textView1!=null){
            try {
                if (editableViews.contains(tv1) && !TextUtils.isEmpty(text)){
                    editorView.updateViewLayout(tv1,tv1.getLayoutParams());
                    int i = editableViews.indexOf(tv1) - removedCount;
                    Objects.toString(textView1.getText());
                    Objects.toString(typeFaceV);
                    // Both branches enable the outline: with a stroke only the color is set, and
                    // without one only the width is set.
                    if (hasStroke){
                        textView1.outlineEnabled = true;
                        textView1.textColor = textcolor;
                        textView1.outlineColor = strokeColor;
                        textView1.invalidate();
                    }else {
                        textView1.outlineEnabled = true;
                        textView1.outlineWidth = strokeWidth;
                        textView1.textColor = textcolor;
                        textView1.invalidate();
                    }

                    // Re-applies strike-through only when the paint already has it, so an existing
                    // strike-through is kept.
                    if (textView1.getPaint().isStrikeThruText()){
                        textView1.setPaintFlags(textView1.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }


                    // texts and fontNames must already have an entry at i, because set never grows
                    // a list.
                    texts.set(i,text);
                    fontNames.set(i,fontName);
                    int indexFrame = editableViews.indexOf(tv1);
                    if (indexFrame > -1){
                        editableViews.set(indexFrame,tv1);
                    }
                }
            } catch (Exception e) {
                e.getMessage();
                e.printStackTrace();
            }
        }
    }

    /**
     * Same flow as updateText, but for underline and size; the size is stored in textSizes as a
     * decimal string.
     */
    public void updateTextStyle(View tv1, String text, int size, String fontName, Typeface typeFaceV, boolean hasUnderline, int underlineColor){
        AutoResizeTextView textView1 = tv1.findViewById(R.id.tvPhotoEditorText);
        if (textView1!=null){
            try {
                if (editableViews.contains(tv1) && !TextUtils.isEmpty(text)){
                    editorView.updateViewLayout(tv1,tv1.getLayoutParams());
                    int i = editableViews.indexOf(tv1) - removedCount;
                    Objects.toString(textView1.getText());
                    Objects.toString(typeFaceV);
                    if (hasUnderline){
                        // A new 5 px stroke paint in the chosen color is handed to the text view
                        // for drawing the underline.
                        Paint paint = new Paint();
                        paint.setColor(underlineColor);
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(5.0f);
                        textView1.setunderLine(paint);
                    }else{
                        textView1.underlineEnabled = false;
                        textView1.invalidate();
                    }


                    texts.set(i,text);
                    fontNames.set(i,fontName);
                    textSizes.set(i,String.valueOf(size));
                    int indexFrame = editableViews.indexOf(tv1);
                    if (indexFrame > -1){
                        editableViews.set(indexFrame,tv1);
                    }
                }
            } catch (Exception e) {
                e.getMessage();
                e.printStackTrace();
            }
        }
    }

    /**
     * Removes a tracked view from the editor and from editableViews, then moves it to
     * removedViews; untracked views are ignored. Items with no text view, or with blank text, also
     * move their undo bitmap to the front of redoBitmaps and drop their pendingTexts entry, both
     * at the old position.
     */
    public void removeTextView(View view) {
        ItemType viewType =ItemType.TEXT;
        if (editableViews.size() > 0 && editableViews.contains(view)) {
           editorView.removeView((View)view);
            // The position is read before removal so that the aligned lists can be trimmed at the
            // same index.
            int pos =editableViews.indexOf(view);
            ArrayList childViews = flattenViews((View)view);
            boolean hasTextView = false;
            TextView textView = null;
            if (childViews.size() != 0) {
                // Stops at the first TextView found in the flattened tree.
                for (int i = 0; i< childViews.size() && hasTextView == false; ++i) {
                    if (childViews.get(i) instanceof TextView){
                        hasTextView=true;
                        textView = (TextView)childViews.get(i);
                    }

                }
            }
            final ArrayList<String> array = pendingTexts;
            final ArrayList<Bitmap> bitmap_array = undoBitmaps;
            final ArrayList<Bitmap> redo_bitmap_array = redoBitmaps;
            // These removals need an entry at pos in both undoBitmaps and pendingTexts.
            if (textView == null) {
                removedCount--;
                redo_bitmap_array.add(0,bitmap_array.remove(pos));
                array.remove(pos);
            }else if (textView!=null && TextUtils.isEmpty(textView.getText().toString().trim())){
                removedCount--;
                redo_bitmap_array.add(0,bitmap_array.remove(pos));
                array.remove(pos);
            }

            editableViews.remove(view);
            // viewType is always TEXT here, so the tag and the branch below treat every removed
            // item as text.
            view.setTag(viewType);
            removedViews.add(view);
            if (listener != null) {
                editableViews.size();
                EditorHolder holder = (EditorHolder) listener;
                if (viewType.equals(ItemType.TEXT)) {
                    // Keeps the AppState lists aligned with editableViews, which has just shrunk
                    // by one at pos.
                    AppState.fontPaths.remove(pos);
                    AppState.textItems.remove(pos);
                    ImageEditing activity = holder.editing;
                    activity.textToolsLayout.setVisibility(View.VISIBLE);
                    activity.editorPanel.setVisibility(View.GONE);
                    activity.optionsPanel.setVisibility(View.GONE);
                    activity.refreshItems();
                }
            }
        }
    }

    // collects the view itself, or for a group the group and all descendants
    public static ArrayList flattenViews(View view) {
        // A group with two leaf children A and B yields [group, A, group, B], because the group is
        // added once per child; a childless group yields an empty list.
        if (!(view instanceof ViewGroup)) {
            ArrayList childViews = new ArrayList();
            childViews.add(view);
            return childViews;
        }
        ArrayList childViews = new ArrayList();
        ViewGroup viewGroup = (ViewGroup)view;
        int i = 0;
        while (i < viewGroup.getChildCount()) {
            View child = viewGroup.getChildAt(i);
            ArrayList childList = new ArrayList();
            childList.add(view);
            childList.addAll(flattenViews(child));
            childViews.addAll(childList);
            ++i;
        }
        return childViews;
    }

    /**
     * Takes effect at once only if the brush view is already in drawing mode.
     */
    public void applyBrushType(int type) {
        if (brushView != null){
            brushView.setBrushType(type);
        }
    }

    /**
     * Turns drawing on without making the view visible, and CLEAR mode makes strokes remove
     * pixels. Any later brush setter calls applyBrushType, which restores SRC_OVER and brushSize
     * and so ends erasing.
     */
    public void enableEraser() {
        if (brushView != null){
            brushView.drawingMode = true;
            brushView.getDrawingPaint().setStrokeWidth(brushView.getEraserSize());
            brushView.getDrawingPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
    }

    /**
     * Hides the close, scale and rotate handles and the border backgrounds of every non-brush
     * item. When the activity's current tool is the text tool, it first switches the panels back
     * to the text tools.
     */
    public void hideEditingControls() {
        if (editableViews!=null){
            if (editableViews.size()>0){
                if (listener!=null){
                    ImageEditing activity = ((EditorHolder)(listener)).editing;
                    // Compares the tool name with the string resource, ignoring case.
                    if (activity.currentTool.equalsIgnoreCase(activity.getString(R.string.Text_item))){
                        activity.textToolsLayout.setVisibility(View.VISIBLE);
                        activity.editorPanel.setVisibility(View.GONE);
                        activity.optionsPanel.setVisibility(View.GONE);
                        activity.setEditingEnabled(true);
                        activity.refreshItems();
                        activity.selectTool(activity.getString(R.string.Text_item));

                    }

                }
            }
            for (int i=0; i<editableViews.size(); i++){
                if (!(editableViews.get(i) instanceof BrushView)){
                    ((View)editableViews.get(i)).findViewById(R.id.imgPhotoEditorClose).setVisibility(View.GONE);
                    ((View)editableViews.get(i)).findViewById(R.id.imgPhotoEditorScale).setVisibility(View.GONE);
                    ((View)editableViews.get(i)).findViewById(R.id.imgPhotoEditorRotate).setVisibility(View.GONE);
                    // Items without a text view have their frame border background cleared
                    // instead.
                    if (((View)editableViews.get(i)).findViewById(R.id.tvPhotoEditorText)==null){
                        ((View)editableViews.get(i)).findViewById(R.id.frmBorder).setBackgroundResource(0);
                    }else {
                        try {
                            ((View)editableViews.get(i)).findViewById(R.id.tvPhotoEditorText).setBackgroundResource(0);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    ((View)editableViews.get(i)).findViewById(R.id.frmBorder).setTag(false);
                }
            }
        }
    }

}
