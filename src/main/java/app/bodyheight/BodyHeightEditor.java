package app.bodyheight;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import norbevel.photoeditor.makeup.face.Activity.ImageEditing;
import norbevel.photoeditor.makeup.face.R;
import norbevel.photoeditor.makeup.face.photoview.PhotoView;

import com.mohammedalaa.seekbar.RangeSeekBarView;

import app.crop.PhotoViewAttacher;
import app.editor2.BodyEditFragment;

import java.util.ArrayList;

/**
 * Edits body height on a taller working copy of the image. A height mask selects a horizontal
 * band, and the slider stretches or squeezes that band while the rows above and below it move
 * outward or inward to make room. cropTop and cropHeight are measured in workBitmap rows, not view
 * pixels.
 */
public final class BodyHeightEditor implements BodyEditFragment.PanelVisibilityListener, PhotoViewAttacher.BrushListener {
    public ConstraintLayout overlayLayout;

    public int cropHeight;
    public int cropTop;
    public FrameLayout frameLayout;
    /**
     * View y of row 0 of workBitmap when it is shown at minimum scale.
     */
    public float baseTranslationY;
    public Bitmap middleBitmap;
    public Bitmap bottomBitmap;
    public final PhotoView photoView;
    public final RangeSeekBarView rangeSeekBar;

    public Bitmap originalBitmap;

    public int handleHalfHeight;
    public int handleHalfWidth;
    public final ImageEditing editor;
    /**
     * Half the handle height, in bitmap rows. The mask is never made shorter than twice this.
     */
    public int minSize;
    public ImageView topPreview;
    public ImageView middlePreview;
    public ImageView bottomPreview;
    public float lastTouchY;
    public boolean touching;
    // 0: top edge, 1: whole mask, 2: bottom edge, -1: nothing
    public int dragMode;

    /**
     * True while a slider session is open and not yet committed by touching the mask.
     */
    public boolean isDragging;
    public int progress;
    public Bitmap topBitmap;
    /**
     * Empty rows above the content, always equal to the empty rows below it. Growing the band uses
     * them up and shrinking the band adds to them.
     */
    public int padding;
    public LinearLayout previewLayout;
    public Bitmap sourceBitmap;
    /**
     * Ten percent of the band height at session start. A slider progress of 50 moves each edge by
     * one stepSize.
     */
    public int stepSize;

    public ImageView heightMask;
    public int lastStepIndex;
    public int stepIndex;

    // One saved undo step: the band's layout before and after it. Its file holds the band before.
    public final class UndoStep {
        public final int padding, top, height, newPadding, newTop, newHeight;

        public UndoStep(int padding, int top, int height, int newPadding, int newTop, int newHeight) {
            this.padding = padding;
            this.top = top;
            this.height = height;
            this.newPadding = newPadding;
            this.newTop = newTop;
            this.newHeight = newHeight;
        }
    }

    public final ArrayList<UndoStep> undoStack = new ArrayList<>();
    /**
     * During a session, these hold the values that are not currently live. Each slider start and
     * stop swaps them with padding, cropTop and cropHeight.
     */
    public int savedTop;
    public int savedHeight;
    public int savedOffset;
    public Bitmap sourceSlice;
    public Bitmap workBitmap;
    public Canvas workCanvas;

    public BodyHeightEditor(Bitmap bitmap,ImageEditing editor
            , PhotoView photoView
            , RangeSeekBarView rangeSeekBar
            , CardView compareLayer
            , ImageView rightHandle
            , ImageView leftHandle) {
        sourceBitmap = bitmap;
        this.editor = editor;
        this.photoView = photoView;
        this.rangeSeekBar = rangeSeekBar;
        frameLayout = editor.findViewById(R.id.main_frameView);
        // One dp in pixels, rounded, used for the guide line height and the mask margin.
        final int oneDp = Math.round(Resources.getSystem().getDisplayMetrics().density);
        // The working bitmap is 1.1x the source height, with equal padding above and below
        int editedHeight = Math.round(sourceBitmap.getHeight() * 1.1f);
        padding = (editedHeight - sourceBitmap.getHeight()) / 2;

        // Overlay holding the height mask and its handles
        overlayLayout = new ConstraintLayout(editor);
        ConstraintLayout.LayoutParams frameLayoutParams = new ConstraintLayout.LayoutParams(
                -2, -2
        );
        overlayLayout.setLayoutParams(frameLayoutParams);
        overlayLayout.setBackgroundColor(0);
        overlayLayout.setId(10);

        // Top guide line
        FrameLayout topColoredView=new FrameLayout(editor);
        topColoredView.setId(4);
        topColoredView.setBackgroundColor(ContextCompat.getColor(editor.getApplicationContext(), R.color.colorAds));

        FrameLayout bottomColoredView = new FrameLayout(editor);

        bottomColoredView.setBackgroundColor(ContextCompat.getColor(editor.getApplicationContext(), R.color.colorAds));


        heightMask=new ImageView(editor);
        heightMask.setImageResource(R.drawable.height_red_mask);
        heightMask.setId(13);
        heightMask.setVisibility(View.INVISIBLE);

        ImageView topIndicatorView = new ImageView(editor);

        topIndicatorView.setImageResource(R.drawable.iv_body_vertical_1);
        topIndicatorView.setId(3);


        ImageView bottomIndicatorView = new ImageView(editor);
        bottomIndicatorView.setImageResource(R.drawable.iv_body_vertical_1);

        overlayLayout.addView(heightMask);
        overlayLayout.addView(topColoredView);
        overlayLayout.addView(bottomColoredView);
        overlayLayout.addView(topIndicatorView);
        overlayLayout.addView(bottomIndicatorView);

        // Set layout params for topColoredView
        ConstraintLayout.LayoutParams topIndicatorLp = new ConstraintLayout.LayoutParams(
                0, oneDp * 2);
        topIndicatorLp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        topIndicatorLp.topToTop = topIndicatorView.getId();
        topIndicatorLp.rightToRight = heightMask.getId();
        topIndicatorLp.bottomToBottom=topIndicatorView.getId();
        topColoredView.setLayoutParams(topIndicatorLp);

        ConstraintLayout.LayoutParams heightIndicatorLp = new ConstraintLayout.LayoutParams(
                -2, -2);
        heightIndicatorLp.leftToLeft=ConstraintLayout.LayoutParams.PARENT_ID;
        heightIndicatorLp.topToTop=topColoredView.getId();
        heightIndicatorLp.topMargin = oneDp;

        heightMask.setLayoutParams(heightIndicatorLp);


        ConstraintLayout.LayoutParams bottomIndicatorLp = new ConstraintLayout.LayoutParams(
                0, oneDp * 2);
        bottomIndicatorLp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        bottomIndicatorLp.topToBottom=heightMask.getId();
        bottomIndicatorLp.bottomToBottom=heightMask.getId();
        bottomIndicatorLp.rightToRight=heightMask.getId();
        bottomColoredView.setLayoutParams(bottomIndicatorLp);

        ConstraintLayout.LayoutParams topIndicatorVertical = new ConstraintLayout.LayoutParams(-2, -2);
        topIndicatorVertical.topToTop=ConstraintLayout.LayoutParams.PARENT_ID;
        topIndicatorVertical.rightToRight=heightMask.getId();
        topIndicatorVertical.leftToRight=heightMask.getId();
        topIndicatorView.setLayoutParams(topIndicatorVertical);

        ConstraintLayout.LayoutParams bottomIndicatorVertical = new ConstraintLayout.LayoutParams(-2, -2);
        bottomIndicatorVertical.topToBottom=heightMask.getId();
        bottomIndicatorVertical.bottomToBottom=heightMask.getId();
        bottomIndicatorVertical.rightToRight=heightMask.getId();
        bottomIndicatorVertical.leftToRight=heightMask.getId();
        bottomIndicatorView.setLayoutParams(bottomIndicatorVertical);

        // Half the handle size, used to centre handles on the mask edges and to pad the photo
        // view.
        handleHalfHeight= topIndicatorView.getDrawable().getIntrinsicHeight() / 2;
        handleHalfWidth= topIndicatorView.getDrawable().getIntrinsicWidth() / 2;


        // Add the overlay to the main frame
        frameLayout.addView(overlayLayout, 1);

        previewLayout = new LinearLayout(editor);
        ConstraintLayout.LayoutParams previewLayoutParams = new ConstraintLayout.LayoutParams(0, photoView.getHeight());
        previewLayout.setLayoutParams(previewLayoutParams);
        previewLayout.setGravity(Gravity.CENTER_VERTICAL);
        previewLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);


        topPreview = new ImageView(editor);
        topPreview.setLayoutParams(layoutParams);
        topPreview.setAdjustViewBounds(true);

        middlePreview = new ImageView(editor);
        middlePreview.setLayoutParams(layoutParams);
        middlePreview.setAdjustViewBounds(true);

        bottomPreview = new ImageView(editor);
        bottomPreview.setLayoutParams(layoutParams);
        bottomPreview.setAdjustViewBounds(true);

        previewLayout.addView(topPreview);
        previewLayout.addView(middlePreview);
        previewLayout.addView(bottomPreview);

        frameLayout.addView(previewLayout, 1);
        previewLayout.setVisibility(View.INVISIBLE);

        workBitmap = Bitmap.createBitmap(
                sourceBitmap.getWidth(),
                editedHeight,
                Bitmap.Config.ARGB_8888
        );
        if(!workBitmap.isMutable()){
            Bitmap mutableBitmap= workBitmap.copy(Bitmap.Config.ARGB_8888, true);
            workBitmap.recycle();
            workBitmap=mutableBitmap;
        }
        workCanvas = new Canvas(workBitmap);
        // Content sits between rows padding and height - padding. confirm() crops these same rows
        // back out.
        workCanvas.drawBitmap(sourceBitmap, 0, padding, null);

        // Unedited padded copy, shown while the compare layer is held.
        originalBitmap=workBitmap.copy(Bitmap.Config.ARGB_8888, true);
        compareLayer.setOnTouchListener(new CompareTouchListener(this));

        rangeSeekBar.setProgress(0);
        rangeSeekBar.setValue(0);

        progress = 0;

        rangeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!isDragging) {
                    return;
                }

                rangeSeekBar.setValue(progress);
                // Example: stepSize 40 and progress 25 give an offset of 20, so the band grows by
                // 40 rows.
                int offset = stepSize * progress / 50;


                // Goes on only if a shrink keeps the band at least 2 * minSize tall, or if a
                // growth fits within padding. This keeps the band inside workBitmap.
                if ((offset > 0 || offset * 2 + cropHeight < minSize * 2) && (padding < offset || offset <= 0)) {
                    return;
                }
                savedHeight = cropHeight + offset * 2;
                // The top slice moves up by offset and the bottom slice moves down by offset, so
                // the padding stays equal at both ends.
                savedOffset = padding - offset;
                savedTop = cropTop - offset;

                middleBitmap.recycle();
                BodyHeightEditor.this.progress = progress;
                middleBitmap = null;
                // createScaledBitmap needs a positive height.
                if (savedHeight > 0) {
                    middleBitmap = Bitmap.createScaledBitmap(sourceSlice, sourceBitmap.getWidth(), savedHeight, true);
                }
                middlePreview.setImageBitmap(middleBitmap);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Mask dragging is off while the slider is in use.
                photoView.getAttacher().dragListener=null;
                // Only the first start of a session cuts the slices. A later start swaps the base
                // values back in, so the progress stays relative to the layout at session start.
                if (!isDragging) {
                    isDragging = true;
                    stepSize = Math.round(cropHeight * 0.1f);
                    // createBitmap needs a positive height, so an empty strip above the band gets
                    // no bitmap.
                    if (cropTop > padding) {
                        topBitmap = Bitmap.createBitmap(workBitmap, 0, padding, sourceBitmap.getWidth(), cropTop - padding);
                        topPreview.setVisibility(View.VISIBLE);
                    }else{
                        topBitmap = null;
                        topPreview.setVisibility(View.GONE);
                    }
                    sourceSlice = Bitmap.createBitmap(workBitmap, 0, cropTop, sourceBitmap.getWidth(), cropHeight);

                    if(workBitmap.getHeight() - cropTop - cropHeight - padding>0){
                        bottomBitmap = Bitmap.createBitmap(workBitmap, 0, cropTop+ cropHeight, sourceBitmap.getWidth(), workBitmap.getHeight()- cropTop - cropHeight - padding);
                        bottomPreview.setVisibility(View.VISIBLE);
                    }else{
                        bottomBitmap=null;
                        bottomPreview.setVisibility(View.GONE);
                    }

                    middleBitmap = Bitmap.createBitmap(workBitmap, 0, cropTop, sourceBitmap.getWidth(), cropHeight);
                    topPreview.setImageBitmap(topBitmap);
                    middlePreview.setImageBitmap(sourceSlice);
                    bottomPreview.setImageBitmap(bottomBitmap);
                    savedOffset = padding;
                    savedHeight = cropHeight;
                    savedTop = cropTop;
                }else{
                    int n=padding;
                    padding=savedOffset;
                    savedOffset=n;

                    n=cropTop;
                    cropTop=savedTop;
                    savedTop=n;

                    n=cropHeight;
                    cropHeight=savedHeight;
                    savedHeight=n;

                }

                // The slices are cut before this clear. onStopTrackingTouch rebuilds workBitmap
                // from them, and the preview layout shows the band meanwhile.
                workCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                overlayLayout.setVisibility(View.INVISIBLE);
                previewLayout.setVisibility(View.VISIBLE);
                previewLayout.requestLayout();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                photoView.getAttacher().dragListener=BodyHeightEditor.this;
                workCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                // Redraws in order: rows above, the band scaled to savedHeight, then rows below,
                // stacked with no gap.
                if (topBitmap != null)
                    workCanvas.drawBitmap(topBitmap, 0, savedOffset, null);
                workCanvas.drawBitmap(middleBitmap, 0, savedTop, null);
                if (bottomBitmap != null)
                    workCanvas.drawBitmap(bottomBitmap, 0, savedTop + savedHeight, null);
                // No net change means the session ends and its slices are freed.
                if (savedTop == cropTop && savedHeight == cropHeight) {
                    isDragging = false;
                    BodyHeightEditor.this.progress=0;
                    if(topBitmap!=null)
                        topBitmap.recycle();
                    sourceSlice.recycle();
                    middleBitmap.recycle();
                    if(bottomBitmap!=null)
                        bottomBitmap.recycle();
                } else {
                    // Makes the new layout live and keeps the session base in the saved fields.
                    int n=padding;
                    padding=savedOffset;
                    savedOffset=n;

                    n=cropTop;
                    cropTop=savedTop;
                    savedTop=n;

                    n=cropHeight;
                    cropHeight=savedHeight;
                    savedHeight=n;


                    // Maps a bitmap row to view y and lifts it by half a handle so the handle
                    // centres on the edge. Example: base 40, scale 0.5, cropTop 300 and half
                    // handle 12 give 178.
                    overlayLayout.setTranslationY(baseTranslationY+ photoView.getMinimumScale() * (cropTop) - handleHalfHeight);
                    heightMask.getLayoutParams().height = (int) (cropHeight * photoView.getMinimumScale());
                    heightMask.requestLayout();
                }
                rangeSeekBar.setProgress(progress);
                rangeSeekBar.setValue(progress);

                photoView.invalidate();
                overlayLayout.setVisibility(View.VISIBLE);
                previewLayout.setVisibility(View.INVISIBLE);
            }
        });
        photoView.setImageBitmap(workBitmap);
        photoView.getAttacher().dragListener=this;
        // Side padding leaves room for the left and right handles.
        photoView.setPadding(handleHalfWidth,0,handleHalfWidth,0);
        photoView.getAttacher().update();

        float translateX;
        // View x of the image's left edge. Mask and previews are shifted to line up with it.
        translateX=photoView.getAttacher().toViewX(0);
        heightMask.getLayoutParams().width= (int) (photoView.getAttacher().toViewX(sourceBitmap.getWidth())-translateX);

        // In view pixels at this point: at most 300, or the whole shown height if that is smaller.
        cropHeight = Math.min(300, (int) (sourceBitmap.getHeight() * photoView.getMinimumScale()));
        heightMask.getLayoutParams().height = cropHeight;

        minSize = (int) (handleHalfHeight / photoView.getMinimumScale());

        // This must run before cropHeight is converted on the next line. Example: working height
        // 1100, scale 0.5 and view height 300 give a band of 600 rows and cropTop 250, which
        // centres the band.
        cropTop = (int) ((workBitmap.getHeight() - cropHeight / photoView.getMinimumScale()) / 2);
        cropHeight = (int) (cropHeight / photoView.getMinimumScale());


        baseTranslationY=(photoView.getHeight() - (photoView.getMinimumScale() * workBitmap.getHeight())) / 2f;
        overlayLayout.setTranslationX(translateX);
                overlayLayout.setTranslationY(baseTranslationY+ photoView.getMinimumScale() * (cropTop) - handleHalfHeight);


        previewLayout.setTranslationX(translateX);
        previewLayout.getLayoutParams().width= (int) (photoView.getAttacher().toViewX(sourceBitmap.getWidth())-translateX);


        leftHandle.setVisibility(View.VISIBLE);
        rightHandle.setVisibility(View.VISIBLE);

        leftHandle.setImageDrawable(ContextCompat.getDrawable(editor.getApplicationContext(), R.drawable.iv_body_left_height));
        rightHandle.setImageDrawable(ContextCompat.getDrawable(editor.getApplicationContext(), R.drawable.iv_body_right_height));


    }

    @Override
    public void onVisibilityChanged(boolean bColor){
        if(bColor) {
            // Drops the padding rows. Example: height 1100 with padding 30 leaves 1040 rows.
            Bitmap bitmap= Bitmap.createBitmap(workBitmap,0, padding, sourceBitmap.getWidth(), workBitmap.getHeight()-padding*2);
            ImageEditing.currentBitmap.recycle();
            if(!bitmap.isMutable()){
                sourceBitmap= bitmap.copy(Bitmap.Config.ARGB_8888, true);
                ImageEditing.currentBitmap= sourceBitmap;
            }else{
                sourceBitmap= bitmap;
                ImageEditing.currentBitmap = bitmap;
            }
            editor.refreshImage();
            cleanUp(bColor);
        }else {
            cleanUp(bColor);
        }
    }
    public static final String TOOL_PREFIX = "tool_";
    public static final String PNG_SUFFIX = ".png";

    @Override
    public void onDrag(float dx, float dy, float rawX, int action) {
        // Action 0 begins a touch, 1 moves it and 2 ends it. dy is compared straight with cropTop,
        // so it is in workBitmap rows.
        if (action == 0) {
            touching = true;
            rangeSeekBar.setEnabled(false);
            // Touching within minSize of the band commits an open slider session as an undo step.
            if (dy >= cropTop-minSize && dy <= cropTop + cropHeight+minSize) {
                heightMask.setVisibility(View.VISIBLE);
                if(isDragging){
                    isDragging=false;
                    rangeSeekBar.setProgress(0);
                    rangeSeekBar.setValue(0);
                    progress=0;

                    // stepIndex is incremented first. Steps from the new index through
                    // lastStepIndex are redo steps, so their files and undo entries are dropped.
                    for (int i = ++stepIndex; i <= lastStepIndex; i++) {
                        String oldFile = TOOL_PREFIX + i + PNG_SUFFIX;
                        editor.deleteFile(oldFile);
                        undoStack.remove(undoStack.size() - 1);
                    }
                    lastStepIndex = stepIndex;
                    undoStack.add(new UndoStep(savedOffset, savedTop, savedHeight, padding, cropTop, cropHeight));
                    String fileName = TOOL_PREFIX + stepIndex + PNG_SUFFIX;
                    // The task gets its own copy because sourceSlice is recycled just below. The
                    // task recycles the copy.
                    new Thread(new SaveBitmapTask(this, fileName, sourceSlice.copy(Bitmap.Config.ARGB_8888, true))).start();

                    if(topBitmap!=null)
                        topBitmap.recycle();
                    sourceSlice.recycle();
                    if(bottomBitmap!=null)
                        bottomBitmap.recycle();
                    middleBitmap.recycle();
                }
            }

            // Bands are checked top edge first, then interior, then bottom edge. A band too short
            // to have an interior can only grab its edges.
            if (dy >= cropTop-minSize && dy <= cropTop+minSize) {
                dragMode = 0;
            } else if (dy > cropTop+minSize && dy < cropTop + cropHeight-minSize) {
                dragMode = 1;
            } else {
                final int bottomEdge = cropTop + cropHeight;
                if (dy >= bottomEdge-minSize && dy <= minSize +bottomEdge) {
                    dragMode = 2;
                } else {
                    dragMode = -1;
                }
            }
            lastTouchY = dy;
        }
        else if (action != 1) {
            if (action == 2) {
                touching = false;
                rangeSeekBar.setEnabled(true);
                heightMask.setVisibility(View.INVISIBLE);
            }
        }else if(touching) {
            if (dragMode == 0) {
                // The finger moved down, so the band shrinks from the top while its bottom edge
                // stays fixed. Example: cropTop 300, height 400 and a 20-row move give 320 and
                // 380.
                if (lastTouchY - dy < 0) {
                    int initialY=cropHeight;
                    if (lastTouchY + cropHeight - dy >= minSize * 2) {


                        // The user has shortened the crop height
                        cropHeight = (int) (initialY + (lastTouchY - dy));

                        cropTop = cropTop - (cropHeight - initialY);

                        heightMask.getLayoutParams().height = (int) (cropHeight * photoView.getMinimumScale());

                        overlayLayout.setTranslationY(baseTranslationY+ photoView.getMinimumScale() * (cropTop) - handleHalfHeight);


                    } else {
                        // The user has reached the minimum crop height limit
                        dragMode = 2;
                    }
                } else {
                    int cropHeightChange=cropHeight;


                    // cropTop may not go above padding, so the band can reach at most from padding
                    // to its bottom edge.
                    int maxCropHeight = cropTop + cropHeight - padding;
                    int newCropHeight = Math.min(maxCropHeight, (int) (cropHeight + lastTouchY - dy));

                    cropHeight = newCropHeight;
                    cropTop = cropTop - (cropHeight - cropHeightChange);

                    heightMask.getLayoutParams().height = (int) (cropHeight * photoView.getMinimumScale());

                    overlayLayout.setTranslationY(baseTranslationY+ photoView.getMinimumScale() * (cropTop) - handleHalfHeight);
                }
                heightMask.requestLayout();

            } else if (dragMode == 1) {
                if (lastTouchY - dy > 0) {
                    // Finger moved up: keep the mask below the top padding
                    final int maxCropTop = padding;
                    int newTop = (int) Math.max(maxCropTop, cropTop + dy - lastTouchY);
                    cropTop = newTop;
                } else {
                    // Finger moved down: keep the mask above the bottom padding
                    final int minCropTop = workBitmap.getHeight() - padding - cropHeight;
                    int newTop = (int) Math.min(minCropTop, cropTop + dy - lastTouchY);
                    cropTop = newTop;
                }

                overlayLayout.setTranslationY(baseTranslationY+ photoView.getMinimumScale() * (cropTop) - handleHalfHeight);

            } else if (dragMode == 2) {
                if (lastTouchY - dy > 0) {

                    if (cropHeight - lastTouchY + dy >= minSize * 2) {
                        // Shrink the mask from its bottom edge
                        cropHeight = (int) (cropHeight - (lastTouchY - dy));
                        heightMask.getLayoutParams().height = (int) (cropHeight * photoView.getMinimumScale());
                    } else {
                        // At the minimum height, the gesture switches to the top edge.
                        dragMode = 0;
                    }
                } else {
                    // The bottom edge may not go below height - padding.
                    cropHeight = Math.min(workBitmap.getHeight()- padding -cropTop, (int) (cropHeight + dy - lastTouchY));
                    heightMask.getLayoutParams().height = (int) (cropHeight * photoView.getMinimumScale());
                }
                heightMask.requestLayout();
            }

            // Deltas are incremental, so the last position is updated after every move.
            lastTouchY = dy;
        }
    }

    public void cleanUp(boolean bColor) {
        // The loop removes every step file. stepIndex -1 tells a save still in flight to delete
        // its file.
        for (int i = 0; i <= lastStepIndex; i++){
            String oldFile = TOOL_PREFIX + i + PNG_SUFFIX;
            editor.deleteFile(oldFile);
        }
        stepIndex=-1;
        this.workBitmap.recycle();

        originalBitmap.recycle();

        if(isDragging) {
            if(topBitmap!=null)
                topBitmap.recycle();
            sourceSlice.recycle();
            middleBitmap.recycle();
            if(bottomBitmap!=null)
                bottomBitmap.recycle();
        }
        undoStack.clear();
        overlayLayout.removeAllViews();
        frameLayout.removeView(overlayLayout);

        previewLayout.removeAllViews();
        frameLayout.removeView(previewLayout);
        originalBitmap.recycle();

        photoView.setPadding(0,0,0,0);

        rangeSeekBar.setOnSeekBarChangeListener(null);
        this.photoView.getAttacher().dragListener=null;
        // Shows the committed bitmap if confirm(true) ran, otherwise the untouched source.
        this.photoView.setImageBitmap(sourceBitmap);
    }

    @Override
    public void undo() {
        endSession();
        if (stepIndex > 0) {
            UndoStep step = undoStack.get(stepIndex - 1);
            if (restack(stepIndex, step.newPadding, step.newTop, step.newHeight, step.padding, step.top, step.height)) {
                stepIndex--;
            }
        }
    }

    @Override
    public void redo() {
        endSession();
        if (stepIndex >= 0 && stepIndex < lastStepIndex) {
            UndoStep step = undoStack.get(stepIndex);
            if (restack(stepIndex + 1, step.padding, step.top, step.height, step.newPadding, step.newTop, step.newHeight)) {
                stepIndex++;
            }
        }
    }

    /** Keeps an open slider session as a step, as a touch on the band does. */
    public void endSession() {
        if (isDragging) {
            onDrag(0, cropTop, 0, 0);
            onDrag(0, cropTop, 0, 2);
        }
    }

    /**
     * Restacks workBitmap from one band layout to another: the rows above and below the band move
     * with it, and the band kept in the step's file is scaled to the new height.
     */
    public boolean restack(int step, int fromPadding, int fromTop, int fromHeight, int toPadding, int toTop, int toHeight) {
        Bitmap band = BitmapFactory.decodeFile(editor.getFileStreamPath(TOOL_PREFIX + step + PNG_SUFFIX).getPath());
        if (band == null) {
            return false;
        }
        int width = workBitmap.getWidth();
        Bitmap top = fromTop > fromPadding ? Bitmap.createBitmap(workBitmap, 0, fromPadding, width, fromTop - fromPadding) : null;
        int bottomRows = workBitmap.getHeight() - fromPadding - fromTop - fromHeight;
        Bitmap bottom = bottomRows > 0 ? Bitmap.createBitmap(workBitmap, 0, fromTop + fromHeight, width, bottomRows) : null;
        Bitmap middle = Bitmap.createScaledBitmap(band, width, toHeight, true);
        workCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if (top != null) {
            workCanvas.drawBitmap(top, 0, toPadding, null);
        }
        workCanvas.drawBitmap(middle, 0, toTop, null);
        if (bottom != null) {
            workCanvas.drawBitmap(bottom, 0, toTop + toHeight, null);
        }
        padding = toPadding;
        cropTop = toTop;
        cropHeight = toHeight;
        overlayLayout.setTranslationY(baseTranslationY + photoView.getMinimumScale() * cropTop - handleHalfHeight);
        heightMask.getLayoutParams().height = (int) (cropHeight * photoView.getMinimumScale());
        heightMask.requestLayout();
        photoView.invalidate();
        return true;
    }
}
