/*
 * Warps one or two regions of a bitmap placed by landmark points from editor.leftEyePoints and
 * editor.rightEyePoints, driven by a seek bar whose middle position means no change. The
 * constructor shows a mutable ARGB copy of the image and wires the bar, the plus and minus buttons
 * and the confirm card. The first touch or click calls initMeshes, which maps the landmark view
 * coordinates into bitmap pixels through the image matrix, cuts out the regions and builds their
 * meshes. Each later progress change redraws the warped regions onto that copy through canvas, in
 * one of three modes picked by comparing toolName with string resources. onFinish hands the copy
 * to editor when applied and then frees it in release.
 */
package app.editor.warp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.cardview.widget.CardView;

import app.editor2.EditTool;
import norbevel.photoeditor.makeup.face.Activity.ImageEditing;
import norbevel.photoeditor.makeup.face.R;
import norbevel.photoeditor.makeup.face.photoview.PhotoView;

import com.mohammedalaa.seekbar.RangeSeekBarView;

import java.util.ArrayList;

public final class MeshWarpTool implements EditTool.EditListener{

    public final ImageEditing editor;
    public final PhotoView photoView;
    public final String toolName;
    public final Bitmap sourceBitmap;

    /**
     * workingBitmap is the mutable copy that canvas draws into and photoView shows; firstBitmap
     * and secondBitmap hold the regions cut from it by initMeshes, and every warp is redrawn from
     * them rather than from the already warped result.
     */
    public Bitmap workingBitmap, firstBitmap, secondBitmap;
    public Canvas canvas;
    /**
     * Signed previous seek offset, so tilt can step by the change since the last call.
     */
    public long lastDelta;
    /**
     * In scale and stretch modes the point arrays hold each vertex's displacement from the region
     * centre, which warpFirst and warpSecond add to fresh grid positions; in tilt mode they hold
     * live vertex positions, moved step by step using the offset arrays, which only the tilt setup
     * fills. Each array is x,y pairs in row-major vertex order.
     */
    public float[] firstMeshPoints, secondMeshPoints, firstMeshOffsets, secondMeshOffsets;
    /**
     * Image matrix of photoView in Matrix.getValues order: indices 0 and 4 are the x and y scale,
     * 2 and 5 the x and y translation, so a view point maps to bitmap pixels as (viewX - [2]) /
     * [0] and (viewY - [5]) / [4].
     */
    public final float[] matrixValues = new float[9];
    /**
     * Region origins are pixels in workingBitmap; each point count is 2 * (cols + 1) * (rows + 1),
     * the length of the matching mesh arrays.
     */
    public int secondTop, secondLeft, firstTop, firstLeft, secondMeshCols, firstMeshCols,
            secondMeshRows, firstMeshRows, secondPointCount, firstPointCount;
    /**
     * Grid spacing set only by initFirstMesh and initSecondMesh and used for both x and y, because
     * those meshes have as many rows as columns.
     */
    public float firstCellWidth, secondCellWidth;
    /**
     * Set once any region has been built; onProgressChanged does nothing while it is false, and
     * the touch and button handlers call initMeshes whenever it is false.
     */
    public boolean meshReady;
    public final ArrayList pending=new ArrayList();
    public final RangeSeekBarView seekBar;

    /**
     * Takes over the listeners of the seek bar, the confirm card and the plus and minus buttons.
     */
    public MeshWarpTool(Bitmap bitmap, ImageEditing editor, PhotoView photoView,
                 String toolName, RangeSeekBarView seekBar, CardView confirm,
                 ImageView increase, ImageView decrease) {

        this.sourceBitmap = bitmap;
        this.editor = editor;
        this.photoView = photoView;
        this.toolName = toolName;
        this.seekBar = seekBar;
        // Mutable ARGB_8888 copy, so canvas can draw into it while the passed bitmap is kept as
        // sourceBitmap.
        this.workingBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

        // Read here and read again at the start of initMeshes.
        photoView.getImageMatrix().getValues(matrixValues);
        canvas = new Canvas(this.workingBitmap);

        confirm.setOnTouchListener(new EditorComparePressListener(this));
        // The listener is detached while the bar is reset so these calls do not run the warp;
        // progress 100 of max 200 is the neutral middle, which onProgressChanged turns into delta
        // 0.
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.setProgress(0);
        seekBar.setValue(0);
        seekBar.setMax(200);
        seekBar.setProgress(100);
        seekBar.setValue(0);
        // seekBarListener is a field initializer, so it is already set here although it is
        // declared below the constructor.
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        photoView.setImageBitmap(this.workingBitmap);
        increase.setOnClickListener(new ProgressIncrementListener(this));
        decrease.setOnClickListener(new ProgressDecrementListener(this));

    }

    /**
     * Maps progress 0 to 200 onto a signed delta around 100; scale and stretch redraw from the
     * size of delta alone, while tilt moves its meshes by the change since lastDelta.
     */
    private final SeekBar.OnSeekBarChangeListener seekBarListener=new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar bar, int i, boolean b) {
            if (meshReady) {

                // delta runs from -100 to 100. a is the step since the last call, negative away
                // from the middle on delta's side: lastDelta 10 and delta 15 give a = -5, and
                // lastDelta 10 and delta -5 give a = -15.
                int delta=i-100;
                long a= delta>=0 ? lastDelta-delta : delta-lastDelta;
                lastDelta=delta;
                // Delta 0 counts as zoomIn.
                boolean zoomIn=delta>=0;
                // scal and stretch make the same calls; warpFirst and warpSecond tell them apart
                // by keeping x fixed for stretch.
                if (toolName.equalsIgnoreCase(editor.getString(R.string.scal))) {
                    warpFirst(Math.abs(delta),zoomIn);
                    warpSecond(Math.abs(delta),zoomIn);
                } else if (toolName.equalsIgnoreCase(editor.getString(R.string.stretch))) {
                    warpFirst(Math.abs(delta),zoomIn);
                    warpSecond(Math.abs(delta),zoomIn);
                } else if (toolName.equalsIgnoreCase(editor.getString(R.string.tilt))) {

                    // In both branches below each first-mesh vertex moves by offset * (delta -
                    // lastDelta) / 120, since a has the opposite sign to that difference when
                    // zoomIn and the same sign otherwise; e.g. offset 12, lastDelta 10, delta 15
                    // give a = -5 and a move of +0.5. As initMeshes resets lastDelta to 0, the
                    // steps add up to offset * delta / 120.
                    seekBar.setValue(Math.abs(delta));
                    // انحناء أفقي
                    for(int i2=0;i2<firstPointCount;i2 +=2){

                        if(zoomIn) {
                            firstMeshPoints[i2] =firstMeshPoints[i2]-firstMeshOffsets[i2] * a / 120f;
                            firstMeshPoints[i2 +1] =firstMeshPoints[i2 +1]-firstMeshOffsets[i2 +1] * a  / 120f;
                        }else {
                            firstMeshPoints[i2] =firstMeshPoints[i2]+firstMeshOffsets[i2] * a  / 120f;
                            firstMeshPoints[i2 +1] =firstMeshPoints[i2 +1]+firstMeshOffsets[i2 +1] * a / 120f;
                        }
                    }
                    // رسم الميش المنحني
                    if (firstBitmap != null) {
                        // A fresh transparent bitmap the size of the region receives the mesh draw
                        // each time, so the warp is always taken from firstBitmap as it was cut.
                        Bitmap meshbitmap = Bitmap.createBitmap(firstBitmap.getWidth(), firstBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        if (!meshbitmap.isMutable()) {
                            Bitmap mutableBitmap = meshbitmap.copy(Bitmap.Config.ARGB_8888,true);
                            meshbitmap.recycle();
                            meshbitmap=mutableBitmap;
                        }
                        Canvas canvasMesh = new Canvas(meshbitmap);

                        canvasMesh.drawBitmapMesh(
                                firstBitmap,
                                firstMeshCols, firstMeshRows,
                                firstMeshPoints,
                                0,
                                null,
                                0,
                                null
                        );

                        // Drawn with a null paint, so source-over blending leaves workingBitmap
                        // pixels visible wherever the mesh output is transparent.
                        canvas.drawBitmap(meshbitmap,firstLeft,firstTop,null);
                        meshbitmap.recycle();
                    }

                    // انحناء أفقي
                    for(int i3=0;i3<secondPointCount;i3 +=2){

                        // Signs are the reverse of the first region's, so each second-mesh vertex
                        // moves by offset * (lastDelta - delta) / 120, the opposite way to its
                        // first-region counterpart.
                        if(zoomIn) {
                            secondMeshPoints[i3] =secondMeshPoints[i3]+secondMeshOffsets[i3] * a  / 120f;
                            secondMeshPoints[i3 +1] =secondMeshPoints[i3 +1]+secondMeshOffsets[i3 +1] * a / 120f;
                        }else {
                            secondMeshPoints[i3] =secondMeshPoints[i3]-secondMeshOffsets[i3] * a  / 120f;
                            secondMeshPoints[i3 +1] =secondMeshPoints[i3 +1]-secondMeshOffsets[i3 +1] * a / 120f;
                        }
                    }

                    // رسم الميش المنحني
                    if (secondBitmap != null) {
                        Bitmap secondmeshbitmap = Bitmap.createBitmap(secondBitmap.getWidth(), secondBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        if (!secondmeshbitmap.isMutable()) {
                            Bitmap mutableBitmap2 = secondmeshbitmap.copy(Bitmap.Config.ARGB_8888,true);
                            secondmeshbitmap.recycle();
                            secondmeshbitmap=mutableBitmap2;
                        }
                        Canvas canvasSecondMesh = new Canvas(secondmeshbitmap);

                        canvasSecondMesh.drawBitmapMesh(
                                secondBitmap,
                                secondMeshCols, secondMeshRows,
                                secondMeshPoints,
                                0,
                                null,
                                0,
                                null
                        );

                        canvas.drawBitmap(secondmeshbitmap,secondLeft,secondTop,null);
                        secondmeshbitmap.recycle();
                    }

                    // One invalidate after both regions are drawn refreshes the view.
                    photoView.invalidate();
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Meshes are built on the first touch, using the image matrix as it is at that moment.
            if (!meshReady)initMeshes();
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            // No region could be built, so the bar is put back to the middle.
            if (!meshReady) {
                seekBar.setProgress(100);
                seekBar.setValue(0);
            }

        }
    };

    /**
     * Rebuilds the vertex list from the plain grid on each call instead of moving the stored one,
     * so the result depends only on progress and zoomin: vertex = grid point plus or minus stored
     * displacement * progress / 200. For scal both coordinates move, for stretch only y. Example:
     * a 100-pixel region with 10 columns puts vertex col 3, row 5 at (30, 50); initFirstMesh
     * stored (-12, 0) for it, so progress 100 with zoomin gives (24, 50). Sets the bar's shown
     * value but does not invalidate; warpSecond, called right after it, does.
     */
    public void warpFirst(int progress,boolean zoomin) {
        seekBar.setValue(progress);
        float[] meshPoints = new float[firstPointCount];
        for (int i = 0; i < firstPointCount; i += 2) {
            int j = i / 2;
            float originalX = (j % (firstMeshCols + 1)) * firstCellWidth;
            float originalY = (j / (firstMeshCols + 1)) * firstCellWidth;
            // progress is the size of delta, 0 to 100, so the factor stays between 0 and 0.5.
            float warpFactor = progress / 200f; // تحويل إلى إزاحة

            if(zoomin) {
                if (toolName.equalsIgnoreCase(editor.getString(R.string.scal))) {
                    meshPoints[i] = originalX + (firstMeshPoints[i] * warpFactor);
                } else if (toolName.equalsIgnoreCase(editor.getString(R.string.stretch))) {
                    meshPoints[i] = originalX;
                }
                meshPoints[i + 1] = originalY + (firstMeshPoints[i + 1] * warpFactor);
            }else {
                if (toolName.equalsIgnoreCase(editor.getString(R.string.scal))) {
                    meshPoints[i] = originalX - (firstMeshPoints[i] * warpFactor);
                } else if (toolName.equalsIgnoreCase(editor.getString(R.string.stretch))) {
                    meshPoints[i] = originalX ;
                }
                meshPoints[i + 1] = originalY - (firstMeshPoints[i + 1] * warpFactor);
            }
        }

        if (firstBitmap != null) {
            Bitmap warpedBitmap = Bitmap.createBitmap(
                    firstBitmap.getWidth(),
                    firstBitmap.getHeight(),
                    Bitmap.Config.ARGB_8888
            );

            if (!warpedBitmap.isMutable()) {
                warpedBitmap.recycle();
                warpedBitmap=firstBitmap.copy(Bitmap.Config.ARGB_8888,true);
            }

            Canvas warpCanvas = new Canvas(warpedBitmap);
            // firstMeshCols is passed for both mesh width and height, matching initFirstMesh,
            // which makes rows equal columns and sizes the point array as (cols + 1) squared
            // pairs.
            warpCanvas.drawBitmapMesh(
                    firstBitmap,
                    firstMeshCols,
                    firstMeshCols,
                    meshPoints,
                    0, null, 0, null
            );


             // Placed back at the region's origin in workingBitmap.
             this.canvas.drawBitmap(warpedBitmap, firstLeft, firstTop, null);
             warpedBitmap.recycle();
        }

    }

    /**
     * Mirror of warpFirst for the second region, using secondMeshPoints and secondCellWidth;
     * unlike warpFirst it leaves the bar value alone and ends by invalidating photoView, which
     * also shows what warpFirst drew.
     */
    public void warpSecond(int progress,boolean ZoomIn) {
        float[] meshPoints = new float[secondPointCount];
        for (int i = 0; i < secondPointCount; i += 2) {
            int j = i / 2;
            float originalX = (j % (secondMeshCols + 1)) * secondCellWidth;
            float originalY = (j / (secondMeshCols + 1)) * secondCellWidth;
            float warpFactor = progress / 200f; // تحويل إلى إزاحة

            if(ZoomIn) {
                if (toolName.equalsIgnoreCase(editor.getString(R.string.scal))) {
                    meshPoints[i] = originalX + (secondMeshPoints[i] * warpFactor);
                } else if (toolName.equalsIgnoreCase(editor.getString(R.string.stretch))) {
                    meshPoints[i] = originalX;
                }
               meshPoints[i + 1] = originalY + (secondMeshPoints[i + 1] * warpFactor);
            }else {

                if (toolName.equalsIgnoreCase(editor.getString(R.string.scal))) {
                    meshPoints[i] = originalX - (secondMeshPoints[i] * warpFactor);
                } else if (toolName.equalsIgnoreCase(editor.getString(R.string.stretch))) {
                    meshPoints[i] = originalX;
                }
               meshPoints[i + 1] = originalY - (secondMeshPoints[i + 1] * warpFactor);
            }
        }

        if (secondBitmap != null) {
            Bitmap warpedBitmap = Bitmap.createBitmap(
                    secondBitmap.getWidth(),
                    secondBitmap.getHeight(),
                    Bitmap.Config.ARGB_8888
            );

            if (!warpedBitmap.isMutable()) {
                warpedBitmap.recycle();
                warpedBitmap=secondBitmap.copy(Bitmap.Config.ARGB_8888,true);
            }

            Canvas warpCanvas = new Canvas(warpedBitmap);
            warpCanvas.drawBitmapMesh(
             secondBitmap,
                    secondMeshCols,
                    secondMeshCols,
                meshPoints,
                    0, null, 0, null
            );
             canvas.drawBitmap(warpedBitmap, secondLeft, secondTop, null);

            warpedBitmap.recycle();
        }
        photoView.invalidate();
    }

    /**
     * Resets lastDelta so tilt steps start from the middle, then builds regions for the current
     * toolName. Tilt builds both regions here; scal and stretch delegate to initFirstMesh and
     * initSecondMesh. A region is skipped when it falls off the bitmap or is too small, leaving
     * its bitmap and mesh arrays as they were.
     */
    public void initMeshes() {
        lastDelta=0;
        // Re-read so the mapping below uses the view's current zoom and pan.
        photoView.getImageMatrix().getValues(matrixValues);

        if (toolName.equalsIgnoreCase(editor.getString(R.string.tilt))) {
            // Pixel offsets scale with editor.faceWidth / 398 in long arithmetic and are then truncated,
            // e.g. 20 * 796 / 398 = 40.
            float x=editor.leftEyePoints.get(0).x-(int)(20L*editor.faceWidth/398);
            float  x2=editor.leftEyePoints.get(3).y-(int)(15L*editor.faceWidth/398);
            double x3=(editor.leftEyePoints.get(0).y-editor.leftEyePoints.get(8).y);
            // f and f2 are the distances between points 0 and 8 and between points 3 and 12 of
            // editor.leftEyePoints; they size the region.
            float  f=(float)Math.sqrt(Math.pow(editor.leftEyePoints.get(0).x-editor.leftEyePoints.get(8).x, 2.0d) + Math.pow(x3, 2.0d));
            double x4=(editor.leftEyePoints.get(3).y-editor.leftEyePoints.get(12).y);
            float  f2=  (float)Math.sqrt(Math.pow(editor.leftEyePoints.get(3).x-editor.leftEyePoints.get(12).x, 2.0d) + Math.pow(x4, 2.0d)) + (int)(30L*editor.faceWidth/398);

            // View coordinates become bitmap pixels through the matrix, rounded to the nearest
            // pixel; e.g. view x 300 with translation 60 and scale 2 gives 120.
            firstLeft = Math.round(
                    (x-matrixValues[2])/matrixValues[0]
            );
            firstTop = Math.round(
                    ((x2 -matrixValues[5])/
                            matrixValues[4])
            );
            // Calculate width and height of the face

            int faceWidth = Math.round(
                    ((f+(int)(50L*editor.faceWidth/398)))/matrixValues[0]
            );
            // Width adds a scaled 50-pixel margin to f before dividing by the x scale; height is
            // f2 over the y scale.
            int faceHeight = Math.round(
                    ((f2))/matrixValues[4]
            );
            // Calculate center X of the face
            float halfWidth = faceWidth / 2f;
            // The centre is in region-local coordinates, taken before any clipping.
            float faceCenterX = halfWidth;
            float faceCenterY = faceHeight / 2f;
            // Ensure the face is within bounds
            if (firstLeft < 0) {
                // A region starting left of the bitmap is cut at x = 0, and the centre moves by
                // the same amount so it stays on the same image pixel; e.g. left -8 and width 60
                // give width 52 and centre 22.
                faceWidth += firstLeft;
                faceCenterX += firstLeft;
                firstLeft = 0;
            }
            int padding=0;

            if (firstTop < 0) {
                // A region cut at the top keeps faceCenterY, and padding is added to each y in the
                // sine so the curve keeps the phase of the uncut region.
                padding=-firstTop;
                faceHeight += firstTop;
                firstTop = 0;
            }
            // Clamps the region to the bitmap's right and bottom edges. It is built only when at
            // least 30 by 10 pixels remain; otherwise the first region is skipped but the second
            // is still tried.
            faceWidth = Math.min(faceWidth, workingBitmap.getWidth() - firstLeft);
            faceHeight = Math.min(faceHeight, workingBitmap.getHeight() - firstTop);

            // Ensure the face rect is large enough for warping
            if (faceWidth >= 30 && faceHeight >= 10) {

                // Extract face bitmap
                firstBitmap = Bitmap.createBitmap(workingBitmap,
                        firstLeft, firstTop,
                        faceWidth, faceHeight);

                // Create mesh for warping
                firstMeshCols = 10;
                // Ten columns across; rows follow the height at about one per 10 pixels, capped at
                // 30, and never zero because height is at least 10. Cells need not be square.
                float cellWidth = (float) faceWidth / firstMeshCols;
                firstMeshRows = Math.min(faceHeight / 10, 30);
                float cellHeight = (float) faceHeight / firstMeshRows;

                // Two floats per vertex of a (cols + 1) by (rows + 1) grid; e.g. 10 columns and 6
                // rows give 154.
                firstPointCount = (firstMeshCols + 1) * (firstMeshRows + 1) * 2;
                firstMeshPoints = new float[firstPointCount];
                firstMeshOffsets = new float[firstPointCount];

                for (int i = 0; i < firstPointCount; i += 2) {
                    int j = i / 2;
                    float originalX = (j % (firstMeshCols + 1)) * cellWidth;
                    float originalY = (j / (firstMeshCols + 1)) * cellHeight;

                    firstMeshPoints[i] = originalX;
                    firstMeshPoints[i + 1] = originalY;
                    // ✅ إذا لم يكن على الجانب، طبق الانحناء
                    if (j % (firstMeshCols + 1) != 0 && j % (firstMeshCols + 1) != firstMeshCols) {
                     // Only interior columns get an offset, so the first and last columns stay
                     // fixed at the region's sides.
                     if (toolName.equalsIgnoreCase(editor.getString(R.string.tilt))) {
                         // Vertical offset = (x - centreX) / halfWidth * sin(pi * (y + padding) /
                         // (2 * faceCenterY)) * cellWidth: zero at the top, largest at
                         // faceCenterY, zero again at twice it, and opposite in sign on either
                         // side of the centre. Example: width 100, height 60, vertex (80, 30)
                         // gives 30 / 50 * 1 * 10 = 6, so delta 100 moves it by 5 pixels.
                         firstMeshOffsets[i +1] =(originalX - faceCenterX) * ((float) Math.sin(Math.PI * (originalY+padding) / (2f * faceCenterY)) * cellWidth) / halfWidth;
                        }else {
                         firstMeshOffsets[i] = (originalX - faceCenterX) * ((float) Math.sin(Math.PI * (originalY+padding) / (2f * faceCenterY)) * cellWidth) / halfWidth;
                         i += 2;
                     }

                    }

                }
                // Set as soon as this region exists, even if the second region below is skipped.
                meshReady=true;
            }

            ///////////////////// TILT FOR SECOND FACE ///////////////////////////////////
            float x0=editor.rightEyePoints.get(0).x-(int)(20L*editor.faceWidth/398);
            float  x20=editor.rightEyePoints.get(3).y-(int)(15L*editor.faceWidth/398);
            double x30=(editor.rightEyePoints.get(0).y-editor.rightEyePoints.get(8).y);
            float  f0=(float)Math.sqrt(Math.pow(editor.rightEyePoints.get(0).x-editor.rightEyePoints.get(8).x, 2.0d) + Math.pow(x30, 2.0d));
            double x40=(editor.rightEyePoints.get(3).y-editor.rightEyePoints.get(12).y);
            float  f20=  (float)Math.sqrt(Math.pow(editor.rightEyePoints.get(3).x-editor.rightEyePoints.get(12).x, 2.0d) + Math.pow(x40, 2.0d)) + (int)(30L*editor.faceWidth/398);

            secondLeft = Math.round(
                    (x0-matrixValues[2])/matrixValues[0]
            );
            secondTop = Math.round(
                    ((x20 -matrixValues[5])/
                            matrixValues[4])
            );
            // Calculate width and height of the face

            int facewidth0 = Math.round(
                    ((f0+(int)(50L*editor.faceWidth/398)))/matrixValues[0]
            );
            int faceheight0 = Math.round(
                    ((f20))/matrixValues[4]
            );
            // Calculate center X of the face
            float halfWidth0 = facewidth0 / 2f;
            float cenX = halfWidth0;
            float cenY = faceheight0 / 2f;
            // Ensure the face is within bounds
            if (secondLeft < 0) {
                facewidth0 += secondLeft;
                cenX += secondLeft;
                secondLeft = 0;
            }

            int padding0=0;

            if (secondTop < 0) {
                padding0=-secondTop;
                faceheight0 += secondTop;
                secondTop = 0;
            }

            facewidth0 = Math.min(facewidth0, workingBitmap.getWidth() - secondLeft);
            faceheight0 = Math.min(faceheight0, workingBitmap.getHeight() - secondTop);

            // Ensure the face rect is large enough for warping
            if (facewidth0 < 30 || faceheight0 < 10) {
                // Leaves meshReady as the first region set it.
                return;
            }

            // Extract face bitmap
            secondBitmap = Bitmap.createBitmap(workingBitmap,
                    secondLeft, secondTop,
                    facewidth0, faceheight0);

            // Create mesh for warping
            secondMeshCols = 10;
            float cellWidth0 = (float) facewidth0 / secondMeshCols;
            secondMeshRows = Math.min(faceheight0 / 10, 30);
            float cellHeight0 = (float) faceheight0 / secondMeshRows;

            secondPointCount = (secondMeshCols + 1) * (secondMeshRows + 1) * 2;
            secondMeshPoints = new float[secondPointCount];
            secondMeshOffsets = new float[secondPointCount];

            for (int i = 0; i < secondPointCount; i += 2) {
                int j = i / 2;
                float originalX0 = (j % (secondMeshCols + 1)) * cellWidth0;
                float originalY0 = (j / (secondMeshCols + 1)) * cellHeight0;

                secondMeshPoints[i] = originalX0;
                secondMeshPoints[i + 1] = originalY0;
                // ✅ إذا لم يكن على الجانب، طبق الانحناء
                if (j % (secondMeshCols + 1) != 0 && j % (secondMeshCols + 1) != secondMeshCols) {
                    if (toolName.equalsIgnoreCase(editor.getString(R.string.tilt))) {
                        secondMeshOffsets[i +1] =(originalX0 - cenX) * ((float) Math.sin(Math.PI * (originalY0+padding0) / (2f * cenY)) * cellWidth0) / halfWidth0;
                    }else {
                        secondMeshOffsets[i] = (originalX0 - cenX) * ((float) Math.sin(Math.PI * (originalY0+padding0) / (2f * cenY)) * cellWidth0) / halfWidth0;
                        i += 2;
                    }

                }

            }

            meshReady=true;
        }else if (toolName.equalsIgnoreCase(editor.getString(R.string.scal))) {

            // Both regions are attempted; each method returns early on its own when its box is off
            // the bitmap.
            initFirstMesh();
            initSecondMesh();

        }else if (toolName.equalsIgnoreCase(editor.getString(R.string.stretch))) {

            initFirstMesh();
            initSecondMesh();

        }else if (toolName.equalsIgnoreCase(editor.getString(R.string.tilt))) {

        }

    }

    /**
     * Both outcomes end in release, so the tool is finished after either.
     */
    @Override
    public void onFinish(boolean isApplied){
        if (isApplied) {
            // The result goes to editor.applyBitmap before release recycles it.
            editor.applyBitmap(workingBitmap);
            release();
        }else {
            release();
        }
    }

    /**
     * Frees the tool's bitmaps and unhooks the seek bar so later bar moves no longer draw onto the
     * recycled workingBitmap, then shows ImageEditing.currentBitmap again. Anything that still
     * reads workingBitmap has to run before this.
     */
    public void release() {
        editor.deleteFile("tool_0.png");
        // firstBitmap is null when no region was built.
        if (firstBitmap!=null&&!firstBitmap.isRecycled()) {
            firstBitmap.recycle();
        }
        workingBitmap.recycle();
        pending.clear();
        seekBar.setOnSeekBarChangeListener(null);
        photoView.setImageBitmap(ImageEditing.currentBitmap);
    }

    /**
     * Builds the first scale or stretch region from editor.leftEyePoints: a box in view space
     * whose side is the distance between points 0 and 8 plus a scaled margin, copied out of
     * workingBitmap, with a circular displacement field stored in firstMeshPoints for warpFirst.
     */
    public void initFirstMesh(){

        float x1=editor.leftEyePoints.get(0).x-(int)(20L*editor.faceWidth/398);
        float  x2=editor.leftEyePoints.get(3).y-(int)(30L*editor.faceWidth/398);
        double x3=(editor.leftEyePoints.get(0).x-editor.leftEyePoints.get(8).x);
        float  f1=(float)Math.sqrt(Math.pow(editor.leftEyePoints.get(0).y-editor.leftEyePoints.get(8).y, 2.0d) + Math.pow(x3, 2.0d));
        double x4=(editor.leftEyePoints.get(3).x-editor.leftEyePoints.get(12).x);
        float  f2=(float)Math.sqrt(Math.pow(editor.leftEyePoints.get(3).y-editor.leftEyePoints.get(12).y, 2.0d) + Math.pow(x4, 2.0d));

        // Margin scaled by editor.faceWidth / 398 and truncated; e.g. faceWidth 597 gives 30.
        float edgePadding=(int)(20L*editor.faceWidth/398);

        // Get the bounding rectangle of the selected area
        int left = (int)((x1-matrixValues[2]-photoView.getPaddingLeft()) / matrixValues[0]);
        // Unlike the tilt setup, photoView's padding is subtracted too, and the int cast truncates
        // toward zero instead of rounding.
        int top = (int)((x2-matrixValues[5]-photoView.getPaddingTop()) /
                matrixValues[4]);
        firstLeft=left;
        firstTop=top;
        // right and bottom both add f1 plus the margin to the view-space origin, so the box is
        // square in view coordinates.
        int right = (int)(((x1+(f1+(int)(edgePadding))-matrixValues[2])-photoView.getPaddingLeft()) /
                matrixValues[0]);
        int bottom = (int)(((x2+(f1+(int)(edgePadding))-matrixValues[5])-photoView.getPaddingTop()) /
                matrixValues[4]);

        int width2 = right - left+0;
        int height = bottom - top;

        // Returns without setting meshReady or firstBitmap when the box ends above or left of the
        // bitmap, or starts past its right or bottom edge; firstLeft and firstTop are already
        // overwritten by then.
        if (right < 1 || bottom < 1)return;
        if (left>=sourceBitmap.getWidth() || top>=sourceBitmap.getHeight()) return;

        meshReady=true;

        // A new blank bitmap of the box size; drawing workingBitmap at (-left, -top) copies the
        // box into it, and any part of the box outside the source stays transparent, so a box
        // partly off the image still works.
        firstBitmap = Bitmap.createBitmap(width2,height,Bitmap.Config.ARGB_8888);
        // Draw the selected area into the bitmap
        Canvas tempCanvas = new Canvas(firstBitmap);
        tempCanvas.drawBitmap(workingBitmap,
                -left, -top, null);

        // One column per 5 pixels of width, capped at 10, with rows equal to columns; e.g. a
        // 30-pixel box gives 6 columns and 2 * 7 * 7 = 98 floats.
        firstMeshCols = Math.min((int)((right-left) /5f), 10);
        int mesrows = firstMeshCols;
        firstPointCount = (mesrows + 1) * (mesrows + 1) * 2;
        firstMeshPoints = new float[firstPointCount];

        firstCellWidth = (float) firstBitmap.getWidth() / firstMeshCols;

        // Radius and centre all come from the width, giving a circle of radius width / 2 centred
        // at (width / 2, width / 2).
        float radius =firstBitmap.getWidth()/2.0F; // نصف العرض
        float centerX = firstBitmap.getWidth() / 2f;
        float centerY = firstBitmap.getWidth() / 2f;

        for (int i = 0; i < firstPointCount; i += 2) {
            int j = i / 2;
            int col = j % (firstMeshCols + 1);
            int row = j / (firstMeshCols + 1);

            float originalX = (col * firstCellWidth) - centerX; // منسوب للمركز
            float originalY = (row * firstCellWidth) - centerY;

            // حساب المسافة عن المركز
            float distance = (float) Math.sqrt(Math.pow(originalY, 2.0d) + Math.pow(originalX, 2.0d));

            // تطبيق إزاحة تنقيرية فقط إذا كانت النقطة داخل نصف القطر
            if (distance < radius) {
                // Displacement = offset from centre * (radius - distance) / radius: zero at the
                // centre and at the rim, largest in size at half the radius. E.g. radius 50 and a
                // vertex 20 left of centre give factor 0.6 and stored (-12, 0).
                float displacement = (float) Math.pow((radius - distance) / radius,1);
                firstMeshPoints[i] =(originalX * displacement);
                firstMeshPoints[i + 1] =(originalY * displacement);
            } else {
                // Vertices on or outside the circle get no displacement and stay on the grid in
                // warpFirst.
                firstMeshPoints[i] = 0;
                firstMeshPoints[i + 1] = 0;
            }
        }
    }

    /**
     * Same construction as initFirstMesh for editor.rightEyePoints, writing the second-region
     * fields.
     */
    public void initSecondMesh(){

        float x1=editor.rightEyePoints.get(0).x-(int)(20L*editor.faceWidth/398);
        float  x2=editor.rightEyePoints.get(3).y-(int)(30L*editor.faceWidth/398);
        double x3=(editor.rightEyePoints.get(0).x-editor.rightEyePoints.get(8).x);
        float  f1=(float)Math.sqrt(Math.pow(editor.rightEyePoints.get(0).y-editor.rightEyePoints.get(8).y, 2.0d) + Math.pow(x3, 2.0d));
        double x4=(editor.rightEyePoints.get(3).x-editor.rightEyePoints.get(12).x);
        float  f2=(float)Math.sqrt(Math.pow(editor.rightEyePoints.get(3).y-editor.rightEyePoints.get(12).y, 2.0d) + Math.pow(x4, 2.0d));


        float edgePadding=(int)(20L*editor.faceWidth/398);

        // Get the bounding rectangle of the selected area
        secondLeft = (int)((x1-matrixValues[2]-photoView.getPaddingLeft()) / matrixValues[0]);
        secondTop = (int)((x2-matrixValues[5]-photoView.getPaddingTop()) /
                matrixValues[4]);
        int right = (int)(((x1+(f1+(int)(edgePadding))-matrixValues[2])-photoView.getPaddingLeft()) /
                matrixValues[0]);
        int bottom = (int)(((x2+(f1+(int)(edgePadding))-matrixValues[5])-photoView.getPaddingTop()) /
                matrixValues[4]);

        int width2 = right - secondLeft+0;
        int height = bottom - secondTop;
        if (right < 1 || bottom < 1)return;
        if (secondLeft>=sourceBitmap.getWidth() || secondTop>=sourceBitmap.getHeight()) return;

        meshReady=true;

        secondBitmap = Bitmap.createBitmap(width2,height,Bitmap.Config.ARGB_8888);

        // Draw the selected area into the bitmap
        Canvas tempCanvas = new Canvas(secondBitmap);
        tempCanvas.drawBitmap(workingBitmap, -secondLeft, -secondTop, null);

        secondMeshCols = Math.min((int)((right-secondLeft) /5f), 10);
        int mesrows = secondMeshCols;
        secondPointCount = (mesrows + 1) * (mesrows + 1) * 2;
        secondMeshPoints = new float[secondPointCount];

        secondCellWidth = (float) secondBitmap.getWidth() / secondMeshCols;
        float radius =secondBitmap.getWidth()/2.0F; // نصف العرض
        float centerX = secondBitmap.getWidth() / 2f;
        float centerY = secondBitmap.getWidth() / 2f;

        for (int i = 0; i < secondPointCount; i += 2) {
            int j = i / 2;
            int col = j % (secondMeshCols + 1);
            int row = j / (secondMeshCols + 1);

            float originalX = (col * secondCellWidth) - centerX; // منسوب للمركز
            float originalY = (row * secondCellWidth) - centerY;

            // حساب المسافة عن المركز
            float distance = (float) Math.sqrt(Math.pow(originalY, 2.0d) + Math.pow(originalX, 2.0d));

            // تطبيق إزاحة تنقيرية فقط إذا كانت النقطة داخل نصف القطر
            if (distance < radius) {
                float displacement = (float) Math.pow((radius - distance) / radius,1);
                secondMeshPoints[i] =(originalX * displacement);
                secondMeshPoints[i + 1] =(originalY * displacement);
            } else {
                secondMeshPoints[i] = 0;
                secondMeshPoints[i + 1] = 0;
            }
        }
    }


}
