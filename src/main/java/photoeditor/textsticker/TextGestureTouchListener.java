/*
 * Handles taps and drags on the body of a text sticker. A GestureDetector turns single and double
 * taps into selection. The tapped item's layout is tagged true, while every other non-BrushView
 * editable view has its close, scale and rotate handles hidden, its background cleared and its
 * frmBorder tag set false. A newly selected item gets its border and handles shown, and its text,
 * color and typeface are handed to a TextItemRunnable on a new thread. Raw touch events move the
 * sticker by rewriting its layout margins, but only while borderFrame carries a true tag.
 */
package photoeditor.textsticker;

import android.graphics.Typeface;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.editor.BrushView;
import app.editor.EditableItem;
import app.editor.TextItemHolder;
import app.listeners.EditorHolder;
import app.listeners.TextItemRunnable;
import norbevel.photoeditor.makeup.face.R;

public final class TextGestureTouchListener implements View.OnTouchListener {
    /**
     * Built once per listener; onTouch feeds it every event this view receives.
     */
    public final GestureDetector gestureDetector;
    public final TextStickerView sticker;

    public TextGestureTouchListener(TextStickerView sticker) {
        this.sticker = sticker;

        // Initialize GestureDetector with a custom SimpleOnGestureListener
        this.gestureDetector = new GestureDetector(sticker.context, new GestureDetector.SimpleOnGestureListener() {


            @Override
            public boolean onSingleTapUp(MotionEvent ev) {
                // With no EditableItem attached through setOnGestureControl, the tap is consumed
                // and nothing is selected.
                EditableItem editable = sticker.gestureControl;
                if (editable == null) {
                    return true;
                }
                // Any EditableItem that is not a TextItemHolder throws ClassCastException here.
                TextItemHolder holder = (TextItemHolder) editable;
                View obj = holder.layout;
                // Read before obj is tagged true below, so a fresh selection can be told apart
                // from a repeat tap. A null tag counts as not selected.
                boolean selected = (((View) obj).getTag() != null && (boolean) ((View) obj).getTag());
                ////////////////// Text Edit Code Start //////////////////
                for (int i = 0; i < holder.manager.editableViews.size(); i++) {
                    // Skips BrushView entries; the rest are searched by id for frmBorder, the
                    // three handles and the text view.
                    if (!(holder.manager.editableViews.get(i) instanceof BrushView)) {
                        // Compared by reference, so only the item whose frmBorder is obj itself is
                        // left untouched.
                        if (obj != ((View) holder.manager.editableViews.get(i)).findViewById(R.id.frmBorder)) {
                            ((View) holder.manager.editableViews.get(i)).findViewById(R.id.imgPhotoEditorClose).setVisibility(View.GONE);
                            ((View) holder.manager.editableViews.get(i)).findViewById(R.id.imgPhotoEditorScale).setVisibility(View.GONE);
                            ((View) holder.manager.editableViews.get(i)).findViewById(R.id.imgPhotoEditorRotate).setVisibility(View.GONE);
                            // Items without a tvPhotoEditorText child have the border frame's
                            // background cleared instead.
                            if (((View) holder.manager.editableViews.get(i)).findViewById(R.id.tvPhotoEditorText) == null) {
                                ((View) holder.manager.editableViews.get(i)).findViewById(R.id.frmBorder).setBackgroundResource(0);
                            } else {
                                // An exception here is printed and the loop moves on to the next
                                // item.
                                try {
                                    ((View) holder.manager.editableViews.get(i)).findViewById(R.id.tvPhotoEditorText).setBackgroundResource(0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            ((View) holder.manager.editableViews.get(i)).findViewById(R.id.frmBorder).setTag(false);
                        }
                    }
                }
                // Set even when the item was already selected, so it stays selected.
                obj.setTag(true);
                // Only a newly selected item gets the border, the handles and the listener
                // hand-off; tapping the selected item again does nothing more.
                if (!selected) {
                    holder.textView.setBackgroundResource(R.drawable.rounded_border_tv);
                    holder.closeButton.setVisibility(View.VISIBLE);
                    holder.scaleButton.setVisibility(View.VISIBLE);
                    holder.rotateButton.setVisibility(View.VISIBLE);
                    String text = holder.textView.getText().toString();
                    int textColor = holder.textView.getCurrentTextColor();
                    Typeface typeface = holder.textView.getTypeface();
                    if (holder.manager.listener != null) {
                        // The values are read on the touch-handling thread above and passed in; no
                        // thread starts when the manager has no listener, and a listener that is
                        // not an EditorHolder throws on the cast.
                        new Thread(new TextItemRunnable((EditorHolder) holder.manager.listener, holder.item, text, textColor, typeface)).start();
                    }
                }
                ////////////////// Edit Code End//////////////////
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                EditableItem editable = sticker.gestureControl;
                if (editable == null) {
                    // Repeats the single-tap selection steps but returns false both here and at
                    // the end, reporting the double tap as not handled.
                    return false;
                }
                TextItemHolder holder = (TextItemHolder) editable;
                View obj = holder.layout;
                boolean selected = (((View) obj).getTag() != null && (boolean) ((View) obj).getTag());
                ////////////////// Text Edit Code Start //////////////////
                for (int i = 0; i < holder.manager.editableViews.size(); i++) {
                    if (!(holder.manager.editableViews.get(i) instanceof BrushView)) {
                        if (obj != ((View) holder.manager.editableViews.get(i)).findViewById(R.id.frmBorder)) {
                            ((View) holder.manager.editableViews.get(i)).findViewById(R.id.imgPhotoEditorClose).setVisibility(View.GONE);
                            ((View) holder.manager.editableViews.get(i)).findViewById(R.id.imgPhotoEditorScale).setVisibility(View.GONE);
                            ((View) holder.manager.editableViews.get(i)).findViewById(R.id.imgPhotoEditorRotate).setVisibility(View.GONE);
                            if (((View) holder.manager.editableViews.get(i)).findViewById(R.id.tvPhotoEditorText) == null) {
                                ((View) holder.manager.editableViews.get(i)).findViewById(R.id.frmBorder).setBackgroundResource(0);
                            } else {
                                try {
                                    ((View) holder.manager.editableViews.get(i)).findViewById(R.id.tvPhotoEditorText).setBackgroundResource(0);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }

                            ((View) holder.manager.editableViews.get(i)).findViewById(R.id.frmBorder).setTag(false);
                        }
                    }
                }
                obj.setTag(true);
                if (!selected) {
                    holder.textView.setBackgroundResource(R.drawable.rounded_border_tv);
                    holder.closeButton.setVisibility(View.VISIBLE);
                    holder.scaleButton.setVisibility(View.VISIBLE);
                    holder.rotateButton.setVisibility(View.VISIBLE);
                    String text = holder.textView.getText().toString();
                    int textColor = holder.textView.getCurrentTextColor();
                    Typeface typeface = holder.textView.getTypeface();
                    if (holder.manager.listener != null) {
                        new Thread(new TextItemRunnable((EditorHolder) holder.manager.listener, holder.item, text, textColor, typeface)).start();
                    }
                }
                ////////////////// Edit Code End//////////////////

                return false;
            }

        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Every event reaches the detector first, even on an unselected sticker, so a tap can
        // select it before dragging is allowed.
        gestureDetector.onTouchEvent(motionEvent); // Pass touch events to GestureDetector
        sticker.layoutParams = (RelativeLayout.LayoutParams) sticker.self.getLayoutParams();
        // Dragging runs only while borderFrame's tag is true; a null tag counts as false.
        if (sticker.borderFrame.getTag() != null && (boolean) sticker.borderFrame.getTag()) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    sticker.self.invalidate();
                    gestureDetector.onTouchEvent(motionEvent); // Pass down event to GestureDetector
                    sticker.self.performClick();

                    // Stores the gap between the raw touch and the margins, so the grab point
                    // stays fixed: a touch at raw x 500 with leftMargin 120 stores 380, and a move
                    // to raw x 560 then sets leftMargin 180.
                    sticker.touchOffsetX = (int) (motionEvent.getRawX() - sticker.layoutParams.leftMargin);
                    sticker.touchOffsetY = (int) (motionEvent.getRawY() - sticker.layoutParams.topMargin);
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    sticker.parentLayout = (RelativeLayout) sticker.getParent();
                    sticker.layoutParams.leftMargin = (int) motionEvent.getRawX() - sticker.touchOffsetX;
                    sticker.layoutParams.topMargin = (int) motionEvent.getRawY() - sticker.touchOffsetY;
                    sticker.self.setLayoutParams(sticker.layoutParams);
                    break;
                }
                default:
                    break;
            }
        }
        // Returning true even when unselected keeps this view receiving the whole gesture, which
        // the detector needs to see a tap's up event.
        return true; // Consume all touch events
    }
}
