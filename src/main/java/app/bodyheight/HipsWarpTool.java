/*
 * Applies a hip-widening or hip-narrowing mesh warp to a box that the user places over the photo.
 * The constructor builds a box of arrow handles and guide lines above the image view, copies the
 * original into a mutable working bitmap, and wires the handles and slider; onTouch moves or
 * resizes the box. The first slider grab maps the box into bitmap pixels, cuts that region out and
 * builds a mesh with sine-shaped horizontal factors, and each slider change bends the cut and
 * paints it back onto the working canvas. The next handle press closes that warp into a history
 * entry and hands a copy of the cut to a background task under a numbered file name; undo and redo
 * redraw those steps. Applying or closing the panel runs reset, which deletes the numbered files
 * and detaches the tool.
 */
package app.bodyheight;

import android.graphics.Bitmap;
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

import app.editor2.BodyEditFragment;
import norbevel.photoeditor.makeup.face.Activity.ImageEditing;
import norbevel.photoeditor.makeup.face.R;
import norbevel.photoeditor.makeup.face.photoview.PhotoView;

import com.mohammedalaa.seekbar.RangeSeekBarView;

import java.util.ArrayList;

public final class HipsWarpTool implements BodyEditFragment.PanelVisibilityListener, View.OnTouchListener {

    public final ImageEditing editor;
    /**
     * Highest step number that may have a file; reset deletes tool_0 up to this number, and a new
     * step taken after undo first drops the files and entries above historyIndex.
     */
    public int lastSavedIndex;
    public final RangeSeekBarView seekBar;
    public final PhotoView photoView;
    public FrameLayout container;
    /**
     * Four times a handle's intrinsic size; the resize handles never shrink the box below these.
     */
    public int minHeight, minWidth;
    /**
     * Filled from the photo view's image matrix: [0] and [4] are the x and y scales, and [2] and
     * [5] are the translations used to map the box from view to bitmap pixels.
     */
    public final float[] matrixValues = new float[9];
    public ImageView handleTop, handleBottom, handleCenter, handleLeft, handleRight;
    public ConstraintLayout cropBox;
    /**
     * Captured on ACTION_DOWN; every move is computed as a raw screen delta against these, so the
     * box follows the finger without drift.
     */
    public float touchStartRawX, touchStartRawY, startTranslationX, startTranslationY, startWidth, startHeight;
    /**
     * meshPoints holds interleaved x,y vertices for drawBitmapMesh; warpFactors has the same
     * length, and only the x slots of inner columns are non-zero.
     */
    public float[] meshPoints, warpFactors;
    /**
     * cropBitmap is the unwarped cut taken when the slider was first grabbed; workingBitmap is the
     * mutable copy that every warp is painted into.
     */
    public Bitmap cropBitmap, workingBitmap;
    public Canvas canvas;
    /**
     * cropX and cropY are the cut's top-left corner in bitmap pixels; viewWidth and viewHeight are
     * read once, in the constructor.
     */
    public int meshCols, meshRows, cropX, cropY, viewWidth, viewHeight;
    public int meshLength;
    /**
     * Slider value at the previous change, so each change applies only the difference.
     */
    public long lastProgress;
    /**
     * True from a slider grab that built a mesh until the next handle press ends that warp; slider
     * changes do nothing while it is false.
     */
    public boolean meshReady;

    /**
     * Step n is stored at index n-1, which is the lookup drawStep uses.
     */
    public final ArrayList<HistoryEntry> history;
    /**
     * Set to -1 by reset; HipsHistorySaveTask checks for that value.
     */
    public int historyIndex;
    public final Bitmap originalBitmap;

    /** Where a kept step's box lies and the mesh that warped it; its file holds the box before. */
    public final class HistoryEntry extends BodyWarpEditor.UndoStep {
        public HistoryEntry(int left, int top, int cols, int rows, float[] points) {
            super(left, top, cols, rows, points);
        }
    }

    /**
     * Adds the box to the editor's frame, centres it over the photo view, and shows the hip mask
     * images; the working bitmap starts as a copy of original.
     */
    public HipsWarpTool(Bitmap original, ImageEditing editor, PhotoView imageView, RangeSeekBarView seekBar,
                        CardView previewTouchCardView, ImageView rightHipsMask, ImageView leftHipsMask) {
        history = new ArrayList<>();
        this.originalBitmap = original;
        this.editor = editor;
        this.photoView = imageView;
        this.seekBar = seekBar;
        container = editor.findViewById(R.id.main_frameView);

        // Initialize views
        cropBox = new ConstraintLayout(editor);
        handleTop = new ImageView(editor);
        // These numeric ids are the case keys in onTouch: 8 bottom, 9 centre, 11 left, 12 right,
        // 14 top.
        handleTop.setId(14);
        handleTop.setImageResource(R.drawable.iv_up_arrow);
        handleBottom = new ImageView(editor);
        handleBottom.setId(8);
        handleBottom.setImageResource(R.drawable.iv_down_arraow);
        handleLeft = new ImageView(editor);
        handleLeft.setId(11);
        handleLeft.setImageResource(R.drawable.iv_left_arrow);
        handleRight = new ImageView(editor);
        handleRight.setId(12);
        handleRight.setImageResource(R.drawable.iv_right_arrow);
        handleCenter = new ImageView(editor);
        handleCenter.setId(9);
        handleCenter.setImageResource(R.drawable.testing);
        // vertical center line
        FrameLayout verticalCenterLine = new FrameLayout(editor);
        // Id 1 lets the side lines below take their vertical span from this line.
        verticalCenterLine.setId(1);
        verticalCenterLine.setBackgroundResource(R.drawable.iv_center_line);

        FrameLayout centerLine = new FrameLayout(editor);
        centerLine.setBackgroundResource(R.drawable.iv_hips_center_horizontal);
        FrameLayout leftLine = new FrameLayout(editor);
        leftLine.setId(6);
        leftLine.setBackgroundResource(R.drawable.iv_hips_left_line);
        FrameLayout rightLine = new FrameLayout(editor);
        rightLine.setId(7);
        rightLine.setBackgroundResource(R.drawable.iv_hips_right_line);


        // Get the height of the drawable resource
        int itemHeight = handleTop.getDrawable().getIntrinsicHeight();
        // Example: a 40 px arrow gives a minimum box height of 160 px.
        minHeight = itemHeight * 4;

        int itemWidth = handleLeft.getDrawable().getIntrinsicWidth();
        minWidth = itemWidth * 4;

        // LayoutParams of handleCenter
        ConstraintLayout.LayoutParams centerParams = new ConstraintLayout.LayoutParams(
                Math.round(minHeight / 2.5F),
                Math.round(minWidth / 2.5F)
        );
        // 0 is ConstraintLayout's PARENT_ID, so constraining all four edges to it centres the
        // handle in the box.
        centerParams.leftToLeft = 0;
        centerParams.rightToRight = 0;
        centerParams.bottomToBottom = 0;
        centerParams.topToTop = 0;
        handleCenter.setLayoutParams(centerParams);

        // LayoutParams of handleTop
        ConstraintLayout.LayoutParams topParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        );
        topParams.leftToLeft = 0;
        topParams.rightToRight = 0;
        topParams.topToTop = 0;
        handleTop.setLayoutParams(topParams);

        // LayoutParams of handleBottom
        ConstraintLayout.LayoutParams bottomParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        );
        bottomParams.leftToLeft = 0;
        bottomParams.rightToRight = 0;
        bottomParams.bottomToBottom = 0;
        handleBottom.setLayoutParams(bottomParams);

        // LayoutParams of handleLeft
        ConstraintLayout.LayoutParams leftParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        );
        // With no horizontal constraint the left handle sits at the box's left edge, centred
        // vertically; the right handle mirrors this with rightToRight.
        leftParams.topToTop = 0;

        leftParams.bottomToBottom = 0;
        handleLeft.setLayoutParams(leftParams);

        // LayoutParams of handleRight
        ConstraintLayout.LayoutParams rightParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        );
        rightParams.rightToRight = 0;

        rightParams.topToTop = 0;
        rightParams.bottomToBottom = 0;
        handleRight.setLayoutParams(rightParams);

        // CENTER VERTICAL LINE
        ConstraintLayout.LayoutParams verticalCenterLineParam = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                0
        );
        verticalCenterLineParam.leftToLeft = 0;
        verticalCenterLineParam.rightToRight = 0;
        verticalCenterLineParam.topToTop = 0;
        verticalCenterLineParam.bottomToBottom = 0;
        verticalCenterLineParam.topMargin = itemHeight / 2;
        verticalCenterLineParam.bottomMargin = itemHeight / 2;
        verticalCenterLine.setLayoutParams(verticalCenterLineParam);

        // CENTER LINE
        ConstraintLayout.LayoutParams centerLineParam = new ConstraintLayout.LayoutParams(
                0,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        );
        centerLineParam.leftToLeft = 0;
        centerLineParam.rightToRight = 0;
        centerLineParam.topToTop = 0;
        centerLineParam.bottomToBottom = 0;
        centerLine.setLayoutParams(centerLineParam);
        // LEFT LINE
        ConstraintLayout.LayoutParams leftLineParam = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                0
        );
        // The side lines copy the vertical line's span; the left line has no horizontal
        // constraint, so it stays at the left edge.
        leftLineParam.topToTop = verticalCenterLine.getId();
        leftLineParam.bottomToBottom = verticalCenterLine.getId();
        leftLine.setLayoutParams(leftLineParam);
        // RIGHT LINE
        ConstraintLayout.LayoutParams rightLineParam = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                0
        );
        rightLineParam.topToTop = verticalCenterLine.getId();
        rightLineParam.bottomToBottom = verticalCenterLine.getId();
        rightLineParam.rightToRight = 0;
        rightLine.setLayoutParams(rightLineParam);


        // Adding views to crop box
        cropBox.addView(leftLine);
        cropBox.addView(rightLine);
        cropBox.addView(verticalCenterLine);
        cropBox.addView(centerLine);
        cropBox.addView(handleTop);
        cropBox.addView(handleRight);
        cropBox.addView(handleBottom);
        cropBox.addView(handleLeft);
        cropBox.addView(handleCenter);
        // The box starts at its minimum size.
        FrameLayout.LayoutParams cropBoxParams = new FrameLayout.LayoutParams(minWidth, minHeight);
        cropBox.setLayoutParams(cropBoxParams);
        // Inserted at index 1, so it is drawn above the container's first child.
        container.addView(cropBox, 1);

        // These sizes fix the starting centre and the bottom handle's limit; nothing refreshes
        // them later.
        viewWidth = photoView.getWidth();
        viewHeight = photoView.getHeight();

        // Set initial position of the crop box (centered)
        float centerX = (viewWidth - cropBoxParams.width) / 2.0f;
        float centerY = (viewHeight - cropBoxParams.height) / 2.0f;
        cropBox.setTranslationX(centerX);
        cropBox.setTranslationY(centerY);

        // Set touch listeners
        handleTop.setOnTouchListener(this);
        handleBottom.setOnTouchListener(this);
        handleLeft.setOnTouchListener(this);
        handleRight.setOnTouchListener(this);
        handleCenter.setOnTouchListener(this);
        // Warps are drawn through this canvas, so originalBitmap stays untouched for the preview
        // card.
        workingBitmap = original.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(workingBitmap);

        previewTouchCardView.setOnTouchListener(new HipsPreviewTouchListener(this));

        seekBar.setProgress(0);
        seekBar.setValue(0);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
                // Changes are dropped until onStartTrackingTouch has built a mesh for the current
                // box.
                if (!meshReady) return;
                HipsWarpTool.this.seekBar.setValue(progress);

                long currentProgress = progress;
                // Adding only the delta makes each x equal to its grid position plus
                // factor*progress/50, so dragging from 30 to 45 moves each point by 0.3 of its
                // factor, and returning to 0 restores the grid.
                long delta = currentProgress - lastProgress;
                lastProgress = currentProgress;

                for (int i = 0; i < meshLength; i += 2) {
                    meshPoints[i] += warpFactors[i] * delta / 50f;
                }

                // Each change draws from the unwarped cropBitmap onto a fresh bitmap, so repeated
                // changes never bend an already bent image.
                Bitmap warpedCrop = Bitmap.createBitmap(cropBitmap.getWidth(), cropBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                if (!warpedCrop.isMutable()) {
                    Bitmap mutableBitmap = warpedCrop.copy(Bitmap.Config.ARGB_8888, true);
                    warpedCrop.recycle();
                    warpedCrop = mutableBitmap;
                }

                new Canvas(warpedCrop).drawBitmapMesh(cropBitmap, meshCols, meshRows, meshPoints, 0, null, 0, null);
                // Painting at cropX, cropY puts the warped cut over exactly the region it was
                // taken from.
                canvas.drawBitmap(warpedCrop, cropX, cropY, null);
                warpedCrop.recycle();


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The box is hidden while sliding so it does not cover the warp.
                cropBox.setVisibility(View.INVISIBLE);
                // The mesh is built only once per warp; later grabs keep bending the same mesh
                // until a handle press ends it.
                if (!meshReady) {
                    lastProgress = 0;
                    photoView.getImageMatrix().getValues(matrixValues);

                    // Maps view to bitmap pixels as (translation - matrix offset) / scale;
                    // example: box at x 300, image offset 60, scale 0.5 gives cropX 480.
                    cropX = Math.round((cropBox.getTranslationX() - matrixValues[2]) / matrixValues[0]);
                    cropY = Math.round((cropBox.getTranslationY() - matrixValues[5]) / matrixValues[4]);

                    int targetWidth = Math.round(cropBox.getWidth() / matrixValues[0]);
                    int targetHeight = Math.round(cropBox.getHeight() / matrixValues[4]);
                    float centerX = targetWidth / 2.0f;
                    float centerY = targetHeight / 2.0f;

                    // Horizontal pivot of the warp and vertical shift of the sine curve
                    // when the box sticks out of the image
                    float pivotX = centerX;
                    float offsetY = 0;
                    if (cropX < 0) {
                        targetWidth += cropX;
                        pivotX = cropX + centerX;
                        cropX = 0;
                    }
                    if (cropY < 0) {
                        offsetY = -cropY;
                        targetHeight += cropY;
                        cropY = 0;
                    }

                    // Clips the cut to the working bitmap's right and bottom edges.
                    int boxWidth = Math.min(targetWidth, workingBitmap.getWidth() - cropX);
                    int boxHeight = Math.min(targetHeight, workingBitmap.getHeight() - cropY);

                    // A cut under 50 px on either side builds no mesh, so meshReady stays false
                    // and the release returns the slider to 0.
                    if (boxWidth >= 50 && boxHeight >= 50) {

                        cropBitmap = Bitmap.createBitmap(workingBitmap, cropX, cropY, boxWidth, boxHeight);

                        // 10 columns, and rows = boxHeight/10 capped at 30. Example: boxHeight 200 gives 20
                        // rows, boxHeight 900 gives 30. Since boxHeight >= 50, there are at least 5 rows.
                        int meshSize = 10;
                        meshCols = meshSize;
                        float cellWidth = (float) boxWidth / meshCols;

                        int fittedRows = Math.min(boxHeight / meshSize, 30);
                        meshRows = fittedRows;
                        float cellHeight = (float) boxHeight / fittedRows;

                        // Example: 10 columns and 20 rows give 11 * 21 vertices, which is 462
                        // floats.
                        meshLength = 2 * (meshCols + 1) * (meshRows + 1);
                        meshPoints = new float[meshLength];

                        warpFactors = new float[meshLength];

                        for (int i = 0; i < meshLength; i += 2) {
                            int index = i / 2;
                            // Converts the vertex number into its column and row in the grid.
                            int x2 = index % (meshCols + 1);
                            int y2 = index / (meshCols + 1);
                            float worldX = x2 * cellWidth;
                            float worldY = y2 * cellHeight;
                            meshPoints[i] = worldX;
                            meshPoints[i + 1] = worldY;

                            // The first and last columns keep a factor of 0, so the box's left and
                            // right edges never move and the warp blends into the surrounding
                            // photo.
                            if (x2 == 0 || x2 == meshCols) continue;

                            // The factor grows with distance from the pivot and follows a sine
                            // over the box height: 0 at the top and bottom when the box lies
                            // inside the image, largest halfway down. Example: a 400x200 box with
                            // 40 px cells gives a point at x 360 halfway down (360-200)*1*40/200 =
                            // 32, so at progress 50 it moves 32 px right.
                            warpFactors[i] = (worldX - pivotX) * ((float) Math.sin((worldY + offsetY) * Math.PI / (centerY * 2.0f)) * cellWidth) / centerX;
                        }

                        meshReady = true;
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A grab that built no mesh returns the slider to 0, so the slider's position
                // always matches the mesh state.
                if (!meshReady) {
                    HipsWarpTool.this.seekBar.setProgress(0);
                    HipsWarpTool.this.seekBar.setValue(0);
                }
                cropBox.setVisibility(View.VISIBLE);
            }
        });

        photoView.setImageBitmap(workingBitmap);
        leftHipsMask.setVisibility(View.VISIBLE);
        rightHipsMask.setVisibility(View.VISIBLE);
        leftHipsMask.setImageDrawable(ContextCompat.getDrawable(editor.getApplicationContext(), R.drawable.iv_body_left_hips));
        rightHipsMask.setImageDrawable(ContextCompat.getDrawable(editor.getApplicationContext(), R.drawable.iv_body_right_hips));
    }

    @Override
    public void onVisibilityChanged(boolean applied) {
        if (applied) {
            editor.applyBitmap(workingBitmap);
            reset(applied);
        } else {
            reset(applied);
        }

    }

    /**
     * Ends the tool: the step files, the cut and the working bitmap are released, and the box,
     * handle and slider listeners are removed, so this object cannot warp again.
     */
    public void reset(boolean applied) {
        for (int i = 0; i <= lastSavedIndex; i++) {
            String historyFile = "tool_" + i + ".png";
            editor.deleteFile(historyFile);
        }
        historyIndex = -1;
        if (cropBitmap != null && !cropBitmap.isRecycled()) {
            cropBitmap.recycle();
        }

        workingBitmap.recycle();
        cropBox.removeAllViews();
        container.removeView(cropBox);

        history.clear();

        handleTop.setOnTouchListener(null);
        handleBottom.setOnTouchListener(null);
        handleLeft.setOnTouchListener(null);
        handleRight.setOnTouchListener(null);
        handleCenter.setOnTouchListener(null);

        seekBar.setOnSeekBarChangeListener(null);

        // The photo view goes back to the editor's shared current bitmap.
        photoView.setImageBitmap(ImageEditing.currentBitmap);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case 8:
                // The bottom handle resizes the bottom edge only; a height out of its bounds
                // leaves the box as it is.
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    // Handle bottom resizing (expand downward)
                    int itemHeight = (int) (startHeight + motionEvent.getRawY() - touchStartRawY);
                    // Example: startHeight 300 dragged 50 px down gives 350, which is kept only if
                    // the box's bottom stays within viewHeight.
                    if (itemHeight >= minHeight && itemHeight <= viewHeight - startTranslationY) {
                        ViewGroup.LayoutParams layoutParams = cropBox.getLayoutParams();
                        layoutParams.height = itemHeight;
                        cropBox.requestLayout();
                    }
                }
                break;
            case 9:    // center handle

                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    // The centre handle has no bounds; a box that leaves the image is clipped when
                    // the next warp begins.
                    float tempX = startTranslationX + motionEvent.getRawX() - touchStartRawX;
                    float tempY = startTranslationY + motionEvent.getRawY() - touchStartRawY;
                    cropBox.setTranslationX(tempX);
                    cropBox.setTranslationY(tempY);
                }
                break;
            case 11:    // left handle
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    float dx = motionEvent.getRawX() - touchStartRawX;
                    // Dragging right by dx shrinks the width and shifts the box by dx, so the
                    // right edge stays put; example: width 400 dragged 50 px right becomes 350.
                    int newWidth = (int) (startWidth - dx);
                    if (newWidth >= minWidth) {
                        ViewGroup.LayoutParams layoutParams = cropBox.getLayoutParams();
                        layoutParams.width = newWidth;
                        cropBox.setTranslationX(startTranslationX + dx);
                        cropBox.requestLayout();
                    }
                }
                break;
            case 12:    ///right handle
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    // The right edge grows without an upper bound; only the minimum width is
                    // enforced.
                    int i = (int) (startWidth + motionEvent.getRawX() - touchStartRawX);

                    if (i >= minWidth) {
                        ViewGroup.LayoutParams layoutParams = cropBox.getLayoutParams();
                        layoutParams.width = i;
                        cropBox.requestLayout();
                    }

                }
                break;
            case 14:    ///resize cropbox
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    float dy = motionEvent.getRawY() - touchStartRawY;
                    // The top handle mirrors the left handle vertically, keeping the bottom edge
                    // fixed.
                    int newHeight = (int) (startHeight - dy);
                    if (newHeight >= minHeight) {
                        ViewGroup.LayoutParams layoutParams = cropBox.getLayoutParams();
                        layoutParams.height = newHeight;
                        cropBox.setTranslationY(startTranslationY + dy);
                        cropBox.requestLayout();
                    }
                }

                break;
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            touchStartRawX = motionEvent.getRawX();
            touchStartRawY = motionEvent.getRawY();
            startTranslationX = cropBox.getTranslationX();
            startTranslationY = cropBox.getTranslationY();
            startWidth = cropBox.getWidth();
            startHeight = cropBox.getHeight();

            // The slider stays disabled while a handle is held and is re-enabled on up or cancel.
            seekBar.setEnabled(false);
            if (meshReady) {
                // Clearing the flag makes the next slider grab build a new mesh for the box's new
                // place.
                meshReady = false;
                // A warp left at progress 0 is dropped without a step.
                if (seekBar.getProgress() != 0) {

                    // Drop redo states after the current one
                    for (int i = historyIndex + 1; i <= lastSavedIndex; i++) {
                        String f = "tool_" + i + ".png";
                        editor.deleteFile(f);
                        history.remove(history.size() - 1);
                    }
                    historyIndex++;
                    lastSavedIndex = historyIndex;

                    // The copy goes to the background task, so cropBitmap can be recycled at once.
                    Bitmap bitmap = cropBitmap.copy(Bitmap.Config.ARGB_8888, true);

                    cropBitmap.recycle();

                    // Cloned so the entry keeps its own mesh.
                    float[] points = meshPoints.clone();
                    history.add(new HistoryEntry(cropX, cropY, meshCols, meshRows, points));

                    // meshReady is already false here, so resetting the slider moves no mesh.
                    seekBar.setProgress(0);
                    seekBar.setValue(0);

                    final String finalFileName = "tool_" + historyIndex + ".png";
                    // The Handler is bound to the looper of the thread that called onTouch.
                    Handler handler = new Handler();
                    new Thread(new HipsHistorySaveTask(this,finalFileName, bitmap, handler)).start();


                }
            }


        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            seekBar.setEnabled(true);
        }
        return true;
    }


    /** Keeps an open slider warp as a step, as a press on a handle does. */
    public void endWarp() {
        // A synthetic down and up on the centre handle run the same path as a real press: the down
        // closes an open warp into a step, and the up re-enables the slider.
        MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
        onTouch(handleCenter, event);
        event.setAction(MotionEvent.ACTION_UP);
        onTouch(handleCenter, event);
        event.recycle();
    }

    public boolean drawStep(int step, boolean warp) {
        // Step n's entry is drawn onto the working canvas; its result decides whether undo or redo
        // moves historyIndex.
        return history.get(step - 1).draw(editor, step, warp, canvas, photoView);
    }

    @Override
    public void undo() {
        // -1 means reset has run, so there is nothing to undo.
        if (historyIndex < 0) {
            return;
        }
        // An open warp is closed into a step first, so undo acts on it too.
        endWarp();
        // Step 0 is never drawn; the current step is drawn with warp false, and the index drops
        // only if that draw succeeds.
        if (historyIndex > 0 && drawStep(historyIndex, false)) {
            historyIndex--;
        }
    }

    @Override
    public void redo() {
        if (historyIndex < 0) {
            return;
        }
        endWarp();
        // The next step is drawn with warp true, but only while steps above the current one
        // remain.
        if (historyIndex < lastSavedIndex && drawStep(historyIndex + 1, true)) {
            historyIndex++;
        }
    }
}
