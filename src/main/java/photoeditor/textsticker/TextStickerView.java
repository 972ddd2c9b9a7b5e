/*
 * Inflates the text sticker layout into this RelativeLayout and wires its body, scale, rotate and
 * close controls to four listener objects, each holding this view. Gesture state lives in this
 * view's public fields, which the listeners write on ACTION_DOWN and read on ACTION_MOVE. That
 * state covers the touch offsets, start width, start rotation, center, layout params and parent.
 */
package photoeditor.textsticker;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.editor.EditableItem;
import norbevel.photoeditor.makeup.face.Editing.Stickers.AutoResizeTextView;
import norbevel.photoeditor.makeup.face.R;

public final class TextStickerView extends RelativeLayout {


    public final ImageView closeButton, rotateButton, scaleButton;

    public final Context context;
    public final TextStickerView self;
    public final AutoResizeTextView textView;
    public final FrameLayout borderFrame;
    /**
     * Must be set through setOnGestureControl before taps can select the sticker; while it is
     * null, taps are ignored.
     */
    public EditableItem gestureControl;
    public RelativeLayout.LayoutParams layoutParams;
    public RelativeLayout parentLayout;
    public int centerX, centerY;
    /**
     * minWidth and minHeight are not assigned in this class and start at 0; they need values
     * before the scale handle is used, since resizing divides by minWidth.
     */
    public int touchOffsetX, touchOffsetY, startWidth, minWidth, minHeight;
    public float startRotation;

    public TextStickerView(Context context) {
        super(context);
        this.self = this;
        this.context = context;
        this.touchOffsetX = 0;
        this.touchOffsetY = 0;
        this.centerX = 0;
        this.centerY = 0;

        LayoutInflater inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        inflater.inflate(R.layout.view_photo_editor_text, this, true);

        closeButton = (ImageView) findViewById(R.id.imgPhotoEditorClose);
        textView = (AutoResizeTextView) findViewById(R.id.tvPhotoEditorText);
        borderFrame = (FrameLayout) findViewById(R.id.frmBorder);
        rotateButton = (ImageView) findViewById(R.id.imgPhotoEditorRotate);
        scaleButton = (ImageView) findViewById(R.id.imgPhotoEditorScale);
        // Starts as WRAP_CONTENT; the drag and resize listeners later fetch the view's current
        // params and change margins and size in place.
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        setOnTouchListener(new TextGestureTouchListener(this));
        scaleButton.setOnTouchListener(new StickerResizeTouchListener(this));
        rotateButton.setOnTouchListener(new StickerRotateTouchListener(this));
        closeButton.setOnClickListener(new StickerDeleteClickListener(this));

    }

    public void setOnGestureControl(EditableItem gestureControl) {
        this.gestureControl = gestureControl;
    }

}
