/*
 * Lets the user narrow or widen a chosen region of the edited image with a slider, picking the
 * region with a movable, resizable overlay. The constructor builds the overlay over the photo
 * view, makes a mutable working copy of the bitmap and installs the slider listener; onTouch moves
 * or resizes the overlay. The first slider drag maps the overlay to bitmap pixels, cuts out that
 * region and builds a mesh whose inner columns shift sideways as the slider moves. Pressing a
 * handle, undo or redo keeps the open warp as a numbered UndoStep, whose unwarped region
 * WarpHistorySaveTask writes to a file.
 */
package app.bodyheight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import norbevel.photoeditor.makeup.face.Activity.ImageEditing;
import norbevel.photoeditor.makeup.face.R;
import norbevel.photoeditor.makeup.face.photoview.PhotoView;

import com.mohammedalaa.seekbar.RangeSeekBarView;

import app.editor2.BodyEditFragment.PanelVisibilityListener;

import java.util.ArrayList;

public final class BodyWarpEditor implements PanelVisibilityListener, View.OnTouchListener {

    /**
     * Kept UndoSteps: entry i holds step i + 1, since step numbers start at 1.
     */
    public final ArrayList history = new ArrayList();

    public final ImageEditing editing;
    public final PhotoView photoView;
    public final RangeSeekBarView seekBar;
    /**
     * Left untouched, so the preview listener can show it while the card is pressed.
     */
    public final Bitmap originalBitmap;
    /**
     * Every warp is drawn into this copy through canvas; it is what the photo view shows and what
     * gets applied.
     */
    public Bitmap workingBitmap;

    public FrameLayout frameLayout;
    public ConstraintLayout container;
    public ImageView topArrow, rightArrow, bottomArrow, leftArrow, centerHandle;
    public Canvas canvas;

    /**
     * historyIndex is the step the image currently reflects (0 = none kept, -1 after reset) and
     * lastStep the highest step kept; steps above historyIndex can be redone.
     */
    public int lastStep, historyIndex;

    /**
     * Unwarped pixels of the region of the open warp session; every slider change re-renders from
     * it.
     */
    public Bitmap warpSource;
    /**
     * Mesh vertices as x,y pairs, and for each x the shift applied per 50 slider units; y entries
     * of meshOffsets stay 0.
     */
    public float[] meshPoints, meshOffsets;
    public int meshCols, meshRows, meshPointCount;
    public int cropLeft, cropTop;
    /**
     * Slider value at the last redraw, so each change moves the mesh by the difference only.
     */
    public long lastProgress;
    /**
     * True while a warp session is open, from a successful slider grab until the next handle
     * press.
     */
    public boolean meshReady;

    /**
     * Raw touch position and overlay translation and size at ACTION_DOWN; ACTION_MOVE measures
     * drags against them.
     */
    public float touchStartX, touchStartY;
    public float startX, startY;
    public int viewWidth, viewHeight, minWidth, minHeight;
    public float startWidth, startHeight;
    /**
     * Reused buffer for the photo view's image matrix.
     */
    public final float[] matrixValues = new float[9];



    /**
     * Builds the overlay, centres it over the photo view and wires the handles, the preview card
     * and the slider to this editor.
     */
    public BodyWarpEditor(Bitmap bitmap, ImageEditing editingActivity,
                          PhotoView photoView, RangeSeekBarView rangeSeekBarView,
                          CardView previewCard, ImageView bodyRightWaist, ImageView bodyLeftWaist) {
        this.originalBitmap = bitmap;
        this.editing = editingActivity;
        this.photoView = photoView;
        this.seekBar = rangeSeekBarView;

        this.frameLayout = (FrameLayout) editingActivity.findViewById(R.id.main_frameView);
        this.container = new ConstraintLayout(editingActivity);

        // Fixed view ids: the constraints and the touch handler tell the handles apart by them
        topArrow = new ImageView(editingActivity);
        topArrow.setId(14);
        topArrow.setImageResource(R.drawable.iv_up_arrow);
        bottomArrow = new ImageView(editingActivity);
        bottomArrow.setId(8);
        bottomArrow.setImageResource(R.drawable.iv_down_arraow);
        leftArrow = new ImageView(editingActivity);
        leftArrow.setId(11);
        leftArrow.setImageResource(R.drawable.iv_left_arrow);
        rightArrow = new ImageView(editingActivity);
        rightArrow.setId(12);
        rightArrow.setImageResource(R.drawable.iv_right_arrow);
        centerHandle = new ImageView(editingActivity);
        centerHandle.setId(9);
        centerHandle.setImageResource(R.drawable.iv_center_move);

        FrameLayout centerLineFrame = new FrameLayout(editingActivity);
        centerLineFrame.setId(1);
        centerLineFrame
                .setBackgroundResource(R.drawable.iv_center_line);
        FrameLayout leftLineFrame = new FrameLayout(editingActivity);
        leftLineFrame.setId(6);
        leftLineFrame
                .setBackgroundResource(R.drawable.iv_left_line);
        FrameLayout rightLineFrame = new FrameLayout(editingActivity);
        rightLineFrame.setId(7);
        rightLineFrame
                .setBackgroundResource(R.drawable.iv_right_line);

        // The overlay may not shrink below three arrow widths by four arrow heights, so the
        // handles still fit.
        int arrowHeight = topArrow
                .getDrawable().getIntrinsicHeight();
        minHeight = 4 * arrowHeight;
        minWidth = (int) (3 * leftArrow
                .getDrawable().getIntrinsicWidth());

        ConstraintLayout.LayoutParams moveParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        moveParams.leftToLeft = 0;
        moveParams.rightToRight = 0;
        moveParams.topToTop = 0;
        moveParams.bottomToBottom = 0;

        centerHandle.setLayoutParams(moveParams);

        ConstraintLayout.LayoutParams topArrowParams = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        topArrowParams.leftToLeft = 0;
        topArrowParams.rightToRight = 0;
        topArrowParams.topToTop = 0;

        topArrow.setLayoutParams(topArrowParams);

        ConstraintLayout.LayoutParams bottomArrowParams = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomArrowParams.leftToLeft = 0;
        bottomArrowParams.rightToRight = 0;
        bottomArrowParams.bottomToBottom = 0;

        bottomArrow.setLayoutParams(bottomArrowParams);

        ConstraintLayout.LayoutParams leftArrowParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        leftArrowParams.leftToRight = leftLineFrame.getId();
        leftArrowParams.rightToRight = leftLineFrame.getId();
        leftArrowParams.topToTop = centerLineFrame.getId();
        leftArrowParams.bottomToBottom = centerLineFrame.getId();
        leftArrow.setLayoutParams(leftArrowParams);

        ConstraintLayout.LayoutParams rightArrowParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rightArrowParams.leftToLeft = rightLineFrame.getId();
        rightArrowParams.rightToLeft = rightLineFrame.getId();
        rightArrowParams.topToTop = centerLineFrame.getId();
        rightArrowParams.bottomToBottom = centerLineFrame.getId();
        rightArrow.setLayoutParams(rightArrowParams);

        ConstraintLayout.LayoutParams centerLineFrameParams = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        centerLineFrameParams.leftToLeft = 0;
        centerLineFrameParams.rightToRight = 0;
        centerLineFrameParams.topToTop = 0;
        centerLineFrameParams.bottomToBottom = 0;
        // Half an arrow height of margin at each end puts the ends of the centre line at the
        // middle of the top and bottom arrows.
        centerLineFrameParams.bottomMargin = arrowHeight / 2;
        centerLineFrameParams.topMargin = arrowHeight / 2;

        centerLineFrame.setLayoutParams(centerLineFrameParams);

        ConstraintLayout.LayoutParams leftLineFrameParams = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        leftLineFrameParams.topToTop = centerLineFrame.getId();
        leftLineFrameParams.bottomToBottom = centerLineFrame.getId();
        leftLineFrame.setLayoutParams(leftLineFrameParams);
        ConstraintLayout.LayoutParams rightLineFrameParams = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        rightLineFrameParams.topToTop = centerLineFrame.getId();
        rightLineFrameParams.bottomToBottom = centerLineFrame.getId();
        rightLineFrameParams.rightToRight = 0;
        rightLineFrame.setLayoutParams(rightLineFrameParams);

        container.addView(leftLineFrame);
        container.addView(rightLineFrame);
        container.addView(centerLineFrame);
        container.addView(topArrow);
        container.addView(rightArrow);
        container.addView(bottomArrow);
        container.addView(leftArrow);
        container.addView(centerHandle);

        ConstraintLayout.LayoutParams overlayParams = new ConstraintLayout.LayoutParams(this.minWidth,
                this.minHeight);
        container.setLayoutParams(overlayParams);
        // Index 1 puts the overlay in front of the frame's first child.
        frameLayout.addView(container, 1);
        viewWidth = photoView.getWidth();
        viewHeight = photoView.getHeight();
        container.setTranslationX((viewWidth - overlayParams.width)
                / 2f);
        container.setTranslationY((viewHeight - overlayParams.height)
                / 2f);
        topArrow.setOnTouchListener(this);
        bottomArrow.setOnTouchListener(this);
        leftArrow.setOnTouchListener(this);
        rightArrow.setOnTouchListener(this);
        centerHandle.setOnTouchListener(this);

        // A mutable copy is needed because the canvas draws into it.
        this.workingBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.canvas = new Canvas(workingBitmap);

        previewCard.setOnTouchListener(new PreviewTouchListener(this));

        // The slider starts at 0 to match lastProgress.
        seekBar.setProgress(0);
        seekBar.setValue(0);

        SeekBar.OnSeekBarChangeListener waistSeekListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar slider, int progress, boolean user) {
                // With no mesh (region too small or off the image) changes are ignored;
                // onStopTrackingTouch then returns the slider to 0.
                if (meshReady) {
                    seekBar.setValue(progress);
                    // Example: moving from 0 to 50 gives diff -50, so a point with offset -16
                    // moves by (-16 × -50) / 50 = +16, toward the centre. Raising the slider thus
                    // pulls inner columns inward and lowering it pushes them out.
                    long diff = lastProgress - progress;
                    lastProgress = progress;
                    for (int i = 0; i < meshPointCount; i += 2) {
                        meshPoints[i] += (meshOffsets[i] * diff) / 50f;
                    }
                    // Rendering starts from the unchanged warpSource on each change, so shifts
                    // never pile up on already warped pixels; only the mesh carries the
                    // accumulated state.
                    Bitmap warped = Bitmap.createBitmap(warpSource.getWidth(),
                            warpSource.getHeight(), Bitmap.Config.ARGB_8888);
                    if (!warped.isMutable()) {
                        Bitmap mutable = warped.copy(Bitmap.Config.ARGB_8888, true);
                        warped.recycle();
                        warped = mutable;
                    }
                    new Canvas(warped).drawBitmapMesh(warpSource, meshCols, meshRows, meshPoints, 0,
                            null, 0, null);
                    // The warped region is drawn back at its own bitmap position, covering the
                    // pixels it was cut from.
                    canvas.drawBitmap(warped, cropLeft, cropTop, null);
                    warped.recycle();

                    photoView.invalidate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar slider) {
                // The overlay is hidden while the slider is dragged and shown again when it is
                // released.
                container.setVisibility(View.INVISIBLE);
                // The mesh is built once per session; later drags in the same session continue
                // from lastProgress.
                if (!meshReady) {
                    float centerX;
                    lastProgress = 0;
                    // Entries 0 and 4 of the matrix are the x and y scale and entries 2 and 5 the
                    // translation, so view position minus translation divided by scale gives
                    // bitmap pixels. Example: translation 40, scale 2, overlay at x 140 gives
                    // cropLeft 50.
                    photoView.getImageMatrix().getValues(matrixValues);

                    cropLeft = Math.round((container.getTranslationX() - matrixValues[2])
                            / matrixValues[0]);
                    cropTop = Math.round((container.getTranslationY() - matrixValues[5])
                            / matrixValues[4]);
                    int cropWidth = Math.round(container.getWidth() / matrixValues[0]);
                    int cropHeight = Math.round(container.getHeight() / matrixValues[4]);
                    // The half width and half height come from the unclipped overlay, so the bend
                    // profile stays tied to the overlay even when part of it lies outside the
                    // image.
                    float halfCropWidth = cropWidth / 2f;
                    float centerY = cropHeight / 2f;
                    // Example: cropLeft -20 with width 200 gives centerX 80, width 180 and
                    // cropLeft 0, so the centre keeps its place relative to the image.
                    if (cropLeft < 0) {
                        centerX = cropLeft + halfCropWidth;
                        cropWidth += cropLeft;
                        cropLeft = 0;
                    } else {
                        centerX = halfCropWidth;
                    }
                    // clippedTop remembers how many overlay rows fell above the image, so the sine
                    // below is still measured from the overlay's top.
                    int clippedTop = 0;
                    if (cropTop < 0) {
                        clippedTop = -cropTop;
                        cropHeight += cropTop;
                        cropTop = 0;
                    }
                    // Trims the region so it does not run past the right or bottom edge of the
                    // image.
                    cropWidth = Math.min(cropWidth, workingBitmap.getWidth() - cropLeft);
                    cropHeight = Math.min(cropHeight, workingBitmap.getHeight() - cropTop);
                    // Regions narrower or shorter than 50 pixels get no mesh and the session stays
                    // closed.
                    if (cropWidth >= 50 && cropHeight >= 50) {
                        warpSource = Bitmap.createBitmap(workingBitmap, cropLeft, cropTop, cropWidth, cropHeight);
                        meshCols = 10;
                        float colWidth = cropWidth / (float) meshCols;
                        // About one row per 10 pixels, at most 30; a height of at least 50 gives
                        // at least 5 rows.
                        meshRows = Math.min(cropHeight / 10, 30);
                        float rowHeight = cropHeight / (float) meshRows;
                        // Two floats per vertex on a (rows + 1) × 11 grid; 30 rows give 31 × 11 ×
                        // 2 = 682.
                        meshPointCount = (meshRows + 1) * ((meshCols + 1) * 2);
                        meshPoints = new float[meshPointCount];
                        meshOffsets = new float[meshPointCount];
                        for (int i = 0; i < meshPointCount; i += 2) {
                            // Vertices are stored row by row, so the pair index divided by 11
                            // gives the row and the remainder the column.
                            int col = (i / 2) % (meshCols + 1);
                            int row = (i / 2) / (meshCols + 1);
                            float x = col * colWidth;
                            float y = row * rowHeight;
                            meshPoints[i] = x;
                            meshPoints[i + 1] = y;
                            // Edge columns get no offset, so the region's sides stay fixed and the
                            // warp joins the surrounding pixels.
                            if (col != 0 && col != meshCols) {
                                // The shift grows with distance from the centre and follows a sine
                                // that is 0 at the overlay's top and bottom and 1 in the middle.
                                // Example: width 200 (column 20, half 100), x 20 at mid height
                                // gives (20 - 100) × 1 × 20 / 100 = -16.
                                meshOffsets[i] = ((x - centerX) * (((float) Math
                                        .sin((Math.PI * (y + clippedTop)) / (2 * centerY))) * colWidth)) / halfCropWidth;
                            }
                        }
                        meshReady = true;
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar slider) {
                if (!meshReady) {
                    // With no session the slider is put back to 0 so it shows no warp that was not
                    // drawn.
                    seekBar.setProgress(0);
                    seekBar.setValue(0);
                }
                container.setVisibility(View.VISIBLE);
            }
        };
        seekBar.setOnSeekBarChangeListener(waistSeekListener);

        photoView.setImageBitmap(this.workingBitmap);

        bodyLeftWaist.setVisibility(View.VISIBLE);
        bodyRightWaist.setVisibility(View.VISIBLE);
        bodyLeftWaist.setImageDrawable(ContextCompat.
                getDrawable(editing.getApplicationContext(), R.drawable.iv_body_left_waist));
        bodyRightWaist.setImageDrawable(ContextCompat.
                getDrawable(editing.getApplicationContext(), R.drawable.iv_body_right_waist));
    }

    @Override
    public final void onVisibilityChanged(final boolean isApply) {
        if (isApply) {
            ImageEditing.applyBitmap(workingBitmap);
        }
        reset(isApply);
    }

    /**
     * Ends the tool: removes every step file, frees the bitmaps, removes the overlay, drops the
     * listeners and shows ImageEditing.currentBitmap again.
     */
    public final void reset(final boolean isApply) {
        for (int i = 0; i <= lastStep; i++) {
            String fileName = "tool_" + i + ".png";
            editing.deleteFile(fileName);
        }
        // -1 makes undo and redo do nothing and tells a running WarpHistorySaveTask to delete the
        // file it just wrote.
        historyIndex = -1;
        if (warpSource != null && !warpSource.isRecycled()) {
            warpSource.recycle();
        }
        workingBitmap.recycle();
        container.removeAllViews();
        frameLayout.removeView(container);
        history.clear();
        topArrow.setOnTouchListener(null);
        bottomArrow.setOnTouchListener(null);
        leftArrow.setOnTouchListener(null);
        rightArrow.setOnTouchListener(null);
        centerHandle.setOnTouchListener(null);
        seekBar.setOnSeekBarChangeListener(null);
        photoView.setImageBitmap(ImageEditing.currentBitmap);
    }

    /**
     * Events are consumed (true) so the pressed handle keeps receiving the move and release of its
     * gesture.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchStartX = event.getRawX();
            touchStartY = event.getRawY();
            startX = container.getTranslationX();
            startY = container.getTranslationY();
            startWidth = container.getWidth();
            startHeight = container.getHeight();
            // The slider stays off while a handle is held, so the region cannot change during a
            // warp; ACTION_UP or ACTION_CANCEL turns it back on.
            seekBar.setEnabled(false);
            // A press ends any open warp session; the next slider drag builds a new mesh for the
            // overlay's new place.
            if (meshReady) {
                meshReady = false;
                // A session left at 0 changed nothing, so no step is kept.
                if (seekBar.getProgress() != 0) {
                    historyIndex++;
                    // Keeping a step after undos drops the redo branch. Example: lastStep 3,
                    // historyIndex 1 becomes 2; tool_2 and tool_3 are deleted and two entries
                    // removed, leaving one before the new step is added.
                    for (int i = historyIndex; i <= lastStep; i++) {
                        String fileName = "tool_" + i + ".png";
                        editing.deleteFile(fileName);
                        history.remove(history.size() - 1);
                    }
                    lastStep = historyIndex;
                    // The file stores the region before the warp; the copy is needed because
                    // warpSource is recycled next and the save task recycles the copy itself.
                    Bitmap warpedBitmap = warpSource.copy(Bitmap.Config.ARGB_8888, true);
                    warpSource.recycle();
                    // The step gets its own copy of the mesh.
                    float[] points = meshPoints.clone();

                    history.add(new UndoStep(cropLeft, cropTop, meshCols, meshRows, points));
                    seekBar.setProgress(0);
                    seekBar.setValue(0);
                    String fileName = "tool_" + historyIndex + ".png";
                    // Created on the UI thread, where onTouch runs, so the task's recycle is
                    // posted back there.
                    Handler handler = new Handler();
                    WarpHistorySaveTask saveTask = new WarpHistorySaveTask(this, fileName, warpedBitmap, handler);
                    new Thread(saveTask).start();
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            switch (v.getId()) {
                case 8: {
                    int height = (int) (event.getRawY() + startHeight - touchStartY);
                    // Height may range from minHeight to the room below the overlay's top at press
                    // time, keeping the bottom inside the view.
                    // Outside that range the move leaves the frame as it is.
                    if (height >= minHeight && height <= viewHeight - startY) {
                        container.getLayoutParams().height = height;
                        container.requestLayout();
                    }
                    break;
                }
                case 9: {
                    // Dragging the centre handle moves the whole overlay by the finger's travel,
                    // with no bounds check.
                    float newX = event.getRawX() + startX - touchStartX;
                    float newY = event.getRawY() + startY - touchStartY;
                    container.setTranslationX(newX);
                    container.setTranslationY(newY);
                    break;
                }
                case 11: {
                    // The left handle moves the left edge: width shrinks as the finger moves right
                    // and the translation follows, so the right edge stays put. Example: width
                    // 300, drag +40 gives width 260 and x + 40.
                    float moveXDif = event.getRawX() - touchStartX;
                    int width = (int) (startWidth - moveXDif);
                    if (width >= minWidth) {
                        container.getLayoutParams().width = width;
                        container.setTranslationX(startX + moveXDif);
                        container.requestLayout();
                    }
                    break;
                }
                case 12: {
                    // The right handle only changes width; translation stays, so the left edge is
                    // fixed.
                    int width = (int) (event.getRawX() + startWidth - touchStartX);
                    if (width >= minWidth) {
                        container.getLayoutParams().width = width;
                        container.requestLayout();
                    }
                    break;
                }
                case 14: {
                    // The top handle mirrors the left one vertically: the bottom edge stays fixed.
                    float moveYdif = event.getRawY() - touchStartY;
                    int height = (int) (startHeight - moveYdif);
                    if (height >= minHeight) {
                        container.getLayoutParams().height = height;
                        container.setTranslationY(startY + moveYdif);
                        container.requestLayout();
                    }
                    break;
                }
                default:
                    break;
            }
        } else if ((event.getAction() == MotionEvent.ACTION_UP ) ||
                   (event.getAction() == MotionEvent.ACTION_CANCEL ) ) {
            seekBar.setEnabled(true);
        }
        return true;
    }

    /**
     * Where a kept step's region lies and the mesh that warped it; its file holds the region before.
     * The hips tool keeps its steps in this form too.
     */
    public static class UndoStep {
        public final int left, top, cols, rows;
        public final float[] points;

        /**
         * Holds the arrays it is given.
         */
        public UndoStep(int left, int top, int cols, int rows, float[] points) {
            this.left = left;
            this.top = top;
            this.cols = cols;
            this.rows = rows;
            this.points = points;
        }

        /** Draws the region of step back onto canvas as it was before the step, or warped again. */
        public final boolean draw(Context context, int step, boolean warp, Canvas canvas, View view) {
            // Reads the step's file, which holds the region before the step; a missing or
            // unreadable file returns false so the caller leaves historyIndex alone.
            Bitmap before = BitmapFactory.decodeFile(context.getFileStreamPath("tool_" + step + ".png").getPath());
            if (before == null) {
                return false;
            }
            // For redo the saved region is warped again with the step's mesh, repeating the step.
            if (warp) {
                Bitmap warped = Bitmap.createBitmap(before.getWidth(), before.getHeight(), Bitmap.Config.ARGB_8888);
                new Canvas(warped).drawBitmapMesh(before, cols, rows, points, 0, null, 0, null);
                before.recycle();
                before = warped;
            }
            canvas.drawBitmap(before, left, top, null);
            before.recycle();
            view.invalidate();
            return true;
        }
    }

    /** Keeps an open slider warp as a step, as a press on a handle does. */
    public final void endWarp() {
        // A synthetic press closes and keeps any open warp; the release that follows turns the
        // slider back on.
        MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
        onTouch(centerHandle, event);
        event.setAction(MotionEvent.ACTION_UP);
        onTouch(centerHandle, event);
        event.recycle();
    }

    /**
     * Steps are numbered from 1, so step n is history entry n - 1.
     */
    public final boolean drawStep(int step, boolean warp) {
        return ((UndoStep) history.get(step - 1)).draw(editing, step, warp, canvas, photoView);
    }

    @Override
    public final void undo() {
        if (historyIndex < 0) {
            return;
        }
        // The open warp is kept first, so undo reverts it rather than an older step.
        endWarp();
        if (historyIndex > 0 && drawStep(historyIndex, false)) {
            historyIndex--;
        }
    }

    @Override
    public final void redo() {
        if (historyIndex < 0) {
            return;
        }
        endWarp();
        if (historyIndex < lastStep && drawStep(historyIndex + 1, true)) {
            historyIndex++;
        }
    }
}
