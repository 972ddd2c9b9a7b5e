/*
 * Reshapes a face region of the photo with Canvas.drawBitmapMesh, driven by a seek bar centred at
 * 100 and two step buttons. The constructor makes a mutable working copy and wires the listeners.
 * The first bar grab or button press calls prepareWarp, which cuts a region near marker points 0
 * and 2 into sourceBitmap, fills the mesh arrays and sets active. Width and narrow modes keep
 * absolute vertex positions in meshVerts and nudge them by meshWeights on each bar change, while
 * the other modes keep radial offsets that applyWarp scales from scratch. Each redraw warps
 * sourceBitmap into a temporary bitmap and paints it over workBitmap at offsetX, offsetY; onFinish
 * optionally hands the result back, then release frees the bitmaps.
 */
package app.editor.warp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.cardview.widget.CardView;

import app.editor2.EditTool;
import norbevel.photoeditor.makeup.face.Activity.ImageEditing;
import norbevel.photoeditor.makeup.face.R;
import norbevel.photoeditor.makeup.face.photoview.PhotoView;

import com.mohammedalaa.seekbar.RangeSeekBarView;

import java.util.ArrayList;

public final class MeshWarpEditor implements EditTool.EditListener {

    public final ImageEditing imageEditing;
    public final PhotoView photoView;
    /**
     * Compared case-insensitively with the scal, lift, width and narrow string resources; in
     * prepareWarp any value other than width, narrow or lift takes the last branch.
     */
    public final String mode;
    public final RangeSeekBarView rangeSeekBar;
    /**
     * Left untouched; WarpTouchListener shows it while the zone is held, and its size bounds the
     * radial regions.
     */
    public final Bitmap originalBitmap;
    /**
     * Mutable copy that every redraw paints into through canvas and that onFinish hands back when
     * the edit is kept.
     */
    public Bitmap workBitmap;

    public Canvas canvas;
    public final ArrayList<Bitmap> history = new ArrayList<>();

    /**
     * Number of mesh columns; for the radial modes also the number of rows, since that mesh is
     * square.
     */
    public int gridSize;
    /**
     * Length of the mesh arrays at two floats per vertex, so (columns + 1) * (rows + 1) * 2.
     */
    public int vertexCount;

    /**
     * Absolute x, y positions in width and narrow modes, but per-vertex displacements in the
     * radial modes, which applyWarp adds to the grid origin.
     */
    public float[] meshVerts;
    /**
     * Only the x entries of inner columns are set; y entries stay zero, so width and narrow never
     * move vertices vertically.
     */
    public float[] meshWeights;
    /**
     * Edge of the square cells of the radial mesh: sourceBitmap width divided by gridSize.
     */
    public float cellSize;
    public int gridRows;

    /**
     * Top-left of the cut-out region in bitmap pixels, where each redraw places the warped patch.
     */
    public int offsetX, offsetY;
    public int pullWidth, baseHeight;
    /**
     * Set once a mesh is built and not reset here, so later drags and taps reuse the first
     * prepared region.
     */
    public boolean active;
    /**
     * Signed distance of the bar from its centre at the previous change, so the width and
     * narrow modes can apply only the difference.
     */
    public long lastProgress;

    /**
     * Snapshot of the PhotoView image matrix for mapping screen marker coordinates to bitmap
     * pixels; refreshed only in the constructor and the width/narrow branch of prepareWarp.
     */
    public final float[] imageMatrixValues = new float[9];
    /**
     * Unwarped cut-out of workBitmap; every redraw warps from it, so results do not stack.
     */
    public Bitmap sourceBitmap;

    // Redraws the cut-out region with the mesh offsets scaled by the seek bar value.
    public static void applyWarp(MeshWarpEditor editor, int progress, boolean direction) {
        // The bar shows the magnitude only; the sign arrives as the direction flag.
        editor.rangeSeekBar.setValue(progress);

        float[] warpedVerts = new float[editor.vertexCount];
        // Each vertex is rebuilt from its grid origin plus the stored offset, so the output
        // depends only on progress and direction, not on earlier calls.
        for (int i = 0; i < editor.vertexCount; i += 2) {
            int vertexIdx = i / 2;
            int col = vertexIdx % (editor.gridSize + 1);
            int row = vertexIdx / (editor.gridSize + 1);

            float originX = col * editor.cellSize;
            float originY = row * editor.cellSize;

            // Example: with faceWidth 690 the divisors are 400 and 300. Progress 100 then scales
            // displacements by 0.25 for scale and about 0.33 for lift.
            float maxOffsetX = (float) progress / (int) (200.0 * editor.imageEditing.faceWidth / 345.0);
            float maxOffsetY = (float) progress / (int) (150.0 * editor.imageEditing.faceWidth / 345.0);

            // Example: an offset of 12.5 px in scale mode with progress 100 and faceWidth 690
            // moves the vertex 3.125 px outward when direction is true and inward when false. Lift
            // scales only the y offset and leaves x on the grid.
            if (direction) {
                if (editor.mode.equalsIgnoreCase(editor.imageEditing.getString(R.string.scal))) {
                    warpedVerts[i] = originX + (editor.meshVerts[i] * maxOffsetX);
                    warpedVerts[i + 1] = originY + (editor.meshVerts[i + 1] * maxOffsetX);
                } else if (editor.mode.equalsIgnoreCase(editor.imageEditing.getString(R.string.lift))) {
                    warpedVerts[i] = originX;
                    warpedVerts[i + 1] = originY + (editor.meshVerts[i + 1] * maxOffsetY);
                }
            } else {
                if (editor.mode.equalsIgnoreCase(editor.imageEditing.getString(R.string.scal))) {
                    warpedVerts[i] = originX - (editor.meshVerts[i] * maxOffsetX);
                    warpedVerts[i + 1] = originY - (editor.meshVerts[i + 1] * maxOffsetX);
                } else if (editor.mode.equalsIgnoreCase(editor.imageEditing.getString(R.string.lift))) {
                    warpedVerts[i] = originX;
                    warpedVerts[i + 1] = originY - (editor.meshVerts[i + 1] * maxOffsetY);
                }
            }
        }

        // Rendering into a separate bitmap lets the mesh, laid out from 0,0, be placed at offsetX,
        // offsetY on the working copy.
        Bitmap tempBitmap = Bitmap.createBitmap(editor.sourceBitmap.getWidth(), editor.sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (!tempBitmap.isMutable()) {
            tempBitmap.recycle();
            tempBitmap = editor.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        Canvas tempCanvas = new Canvas(tempBitmap);
        tempCanvas.drawBitmapMesh(editor.sourceBitmap, editor.gridSize, editor.gridSize, warpedVerts, 0, null, 0, null);
        // Once painted, the pixels live in workBitmap, so the temporary bitmap is recycled
        // straight away.
        editor.canvas.drawBitmap(tempBitmap, editor.offsetX, editor.offsetY, null);
        tempBitmap.recycle();
        editor.photoView.invalidate();
    }

    // Cuts out the region around the detected points and builds the mesh for the current mode.
    public static void prepareWarp(MeshWarpEditor editor) {
        // Width and narrow share the first branch, lift the second, and every other mode the
        // third.
        if (editor.mode.equalsIgnoreCase(editor.imageEditing.getString(R.string.width)) ||
                editor.mode.equalsIgnoreCase(editor.imageEditing.getString(R.string.narrow))) {
            
            editor.lastProgress = 0L;
            // Refreshed so the screen-to-bitmap conversion below matches the current zoom and pan.
            editor.photoView.getImageMatrix().getValues(editor.imageMatrixValues);
            // The point 0 to point 2 distance in screen units sets the region height; pullWidth is
            // the same distance widened by 25 units scaled by faceWidth/345.
            double distance = Math.sqrt(Math.pow(editor.imageEditing.markerPoints.get(2).x - editor.imageEditing.markerPoints.get(0).x, 2.0) +
                    Math.pow(editor.imageEditing.markerPoints.get(2).y - editor.imageEditing.markerPoints.get(0).y, 2.0));
            editor.pullWidth = (int) (float) Math.sqrt(Math.pow(editor.imageEditing.markerPoints.get(0).y - editor.imageEditing.markerPoints.get(2).y, 2.0) +
                    Math.pow(editor.imageEditing.markerPoints.get(0).x - editor.imageEditing.markerPoints.get(2).x, 2.0)) + (int) (25.0 * editor.imageEditing.faceWidth / 345.0);
            editor.baseHeight = (int) distance;

            // Example with faceWidth 345 and a distance of 200: the region starts 10 left of point
            // 0 and 170 above it, and is 225 wide and 200 tall, in screen units.
            float startX = editor.imageEditing.markerPoints.get(0).x - (int) (10.0 * editor.imageEditing.faceWidth / 345.0);
            float startY = editor.imageEditing.markerPoints.get(0).y - (editor.baseHeight - (int) (30.0 * editor.imageEditing.faceWidth / 345.0));

            // Screen to bitmap: subtract the matrix translation and divide by its scale; startX
            // 300, translation 50 and scale 2 give offsetX 125.
            editor.offsetX = Math.round((startX - editor.imageMatrixValues[Matrix.MTRANS_X]) / editor.imageMatrixValues[Matrix.MSCALE_X]);
            editor.offsetY = Math.round((startY - editor.imageMatrixValues[Matrix.MTRANS_Y]) / editor.imageMatrixValues[Matrix.MSCALE_Y]);

            int w = Math.round(editor.pullWidth / editor.imageMatrixValues[Matrix.MSCALE_X]);
            int h = Math.round((float) distance / editor.imageMatrixValues[Matrix.MSCALE_Y]);
            float halfW = w / 2.0f;
            float halfH = h / 2.0f;

            // Keeps the wave centered on the original region when it is clipped at the image edges.
            float centerX = halfW;
            float phase = 0;
            // Example: offsetX -20 and w 200 give w 180 and centerX 80, the same image column as
            // the unclipped centre.
            if (editor.offsetX < 0) {
                w += editor.offsetX;
                centerX = halfW + editor.offsetX;
                editor.offsetX = 0;
            }
            if (editor.offsetY < 0) {
                // phase feeds the cropped height into the sine so the wave still starts at the
                // original top edge.
                phase = -editor.offsetY;
                h += editor.offsetY;
                editor.offsetY = 0;
            }

            // Clamped so the subset stays inside workBitmap, as Bitmap.createBitmap requires.
            w = Math.min(w, editor.workBitmap.getWidth() - editor.offsetX);
            h = Math.min(h, editor.workBitmap.getHeight() - editor.offsetY);

            // A region that is too small returns with active still false, so the next grab or tap
            // tries again; lastProgress and the matrix snapshot are already updated.
            if (w < 30 || h < 20) {
                return;
            }

            editor.sourceBitmap = Bitmap.createBitmap(editor.workBitmap, editor.offsetX, editor.offsetY, w, h);

            // Always ten columns; rows are about one per 10 px of height, capped at 30, so h 150
            // gives 15 and h 400 gives 30. The 20 px minimum ensures at least 2 rows.
            editor.gridSize = 10;
            float cellWidth = w / (float) editor.gridSize;
            editor.gridRows = Math.min(h / editor.gridSize, 30);
            float cellHeight = h / (float) editor.gridRows;

            // Example: 15 rows give 11 * 2 * 16 = 352 floats.
            editor.vertexCount = (editor.gridSize + 1) * 2 * (editor.gridRows + 1);
            editor.meshVerts = new float[editor.vertexCount];
            float[] unusedVerts = new float[editor.vertexCount];
            editor.meshWeights = new float[editor.vertexCount];

            // Vertices run row by row, x then y, the order drawBitmapMesh reads.
            for (int i = 0; i < editor.vertexCount; i += 2) {
                int vertexIdx = i / 2;
                int col = vertexIdx % (editor.gridSize + 1);
                int row = vertexIdx / (editor.gridSize + 1);

                float vertX = col * cellWidth;
                float vertY = row * cellHeight;

                editor.meshVerts[i] = vertX;
                editor.meshVerts[i + 1] = vertY;

                // Inner columns get a horizontal weight shaped like a half sine wave over the height.
                if (col != 0 && col != editor.gridSize) {
                    // The sine argument runs from 0 at the top to π at y = h, so the weight is
                    // zero on the top and bottom rows and peaks at mid-height; (vertX -
                    // centerX)/halfW makes it negative left of centre and positive right. Edge
                    // columns keep weight 0, holding the patch edges in place. Example: w 200,
                    // cellWidth 20, column 9 at x 180 gives 16 at mid-height.
                    editor.meshWeights[i] = (vertX - centerX) * ((float) Math.sin((vertY + phase) * 3.141592653589793 / (2.0f * halfH)) * cellWidth) / halfW;
                }
            }
            // From here the bar listener starts redrawing, and later grabs and taps skip
            // preparation.
            editor.active = true;

        } else if (editor.mode.equalsIgnoreCase(editor.imageEditing.getString(R.string.lift))) {
            // Lift region: a square whose side is the point 0 to point 2 distance plus 60 units
            // scaled by faceWidth/345, starting 20 left of and 10 above point 0, mapped through
            // imageMatrixValues as last captured.
            double distance = Math.sqrt(Math.pow(editor.imageEditing.markerPoints.get(2).x - editor.imageEditing.markerPoints.get(0).x, 2.0) +
                    Math.pow(editor.imageEditing.markerPoints.get(2).y - editor.imageEditing.markerPoints.get(0).y, 2.0));
            double side = Math.sqrt(Math.pow(editor.imageEditing.markerPoints.get(0).y - editor.imageEditing.markerPoints.get(2).y, 2.0) +
                    Math.pow(editor.imageEditing.markerPoints.get(0).x - editor.imageEditing.markerPoints.get(2).x, 2.0));
            
            int diameter = (int) (float) side + (int) (60.0 * editor.imageEditing.faceWidth / 345.0);
            float startX = editor.imageEditing.markerPoints.get(0).x - (int) (20.0 * editor.imageEditing.faceWidth / 345.0);
            float startY = editor.imageEditing.markerPoints.get(0).y - (int) (10.0 * editor.imageEditing.faceWidth / 345.0);

            // These casts truncate, unlike the rounding in the width branch, and also subtract the
            // view padding; (310 - 50 - 10) / 2 gives 125.
            editor.offsetX = (int) ((startX - editor.imageMatrixValues[Matrix.MTRANS_X] - editor.photoView.getPaddingLeft()) / editor.imageMatrixValues[Matrix.MSCALE_X]);
            editor.offsetY = (int) ((startY - editor.imageMatrixValues[Matrix.MTRANS_Y] - editor.photoView.getPaddingTop()) / editor.imageMatrixValues[Matrix.MSCALE_Y]);

            int endX = (int) ((diameter + startX - editor.imageMatrixValues[Matrix.MTRANS_X] - editor.photoView.getPaddingLeft()) / editor.imageMatrixValues[Matrix.MSCALE_X]);
            int endY = (int) ((diameter + startY - editor.imageMatrixValues[Matrix.MTRANS_Y] - editor.photoView.getPaddingTop()) / editor.imageMatrixValues[Matrix.MSCALE_Y]);

            // Returns with active false when the square ends before the first pixel column or row,
            // or starts past the image's right or bottom edge.
            if (endX < 1 || endY < 1 || editor.offsetX >= editor.originalBitmap.getWidth() || editor.offsetY >= editor.originalBitmap.getHeight()) {
                return;
            }

            editor.active = true;
            // Drawing into a blank bitmap at a negative offset accepts a square that runs past the
            // image edge, leaving those pixels transparent, where a subset createBitmap would need
            // an in-bounds rectangle.
            editor.sourceBitmap = Bitmap.createBitmap(endX - editor.offsetX, endY - editor.offsetY, Bitmap.Config.ARGB_8888);
            new Canvas(editor.sourceBitmap).drawBitmap(editor.workBitmap, -editor.offsetX, -editor.offsetY, null);

            // Cells are at least 5 px wide, up to 10 columns: a 30 px wide patch gets 6 and a 200
            // px one 10. Rows equal columns and share cellSize, so the mesh spans width by width.
            editor.gridSize = Math.min((int) ((endX - editor.offsetX) / 5.0f), 10);
            editor.vertexCount = (editor.gridSize + 1) * 2 * (editor.gridSize + 1);
            editor.meshVerts = new float[editor.vertexCount];
            editor.cellSize = editor.sourceBitmap.getWidth() / (float) editor.gridSize;

            float radius = editor.sourceBitmap.getWidth() / 2.0f;
            // twoRadius holds the same value as radius and serves as the centre coordinate on both
            // axes.
            float twoRadius = editor.sourceBitmap.getWidth() / 2.0f;

            // Offsets point away from the center and fade out towards the radius.
            for (int i = 0; i < editor.vertexCount; i += 2) {
                int vertexIdx = i / 2;
                int col = vertexIdx % (editor.gridSize + 1);
                int row = vertexIdx / (editor.gridSize + 1);

                float vertX = col * editor.cellSize;
                float vertY = row * editor.cellSize;

                float dx = vertX - twoRadius;
                float dy = vertY - twoRadius;
                float magnitude = (float) Math.sqrt((Math.pow(dy, 2.0) + Math.pow(dx, 2.0)));

                // Every border vertex lies at least radius from the centre, so it gets a zero
                // offset and the patch edges stay fixed. Example: radius 50 and a vertex 25 right
                // of centre give factor 0.5 and offset 12.5, 0.
                if (magnitude < radius) {
                    editor.meshVerts[i] = dx * ((radius - magnitude) / radius);
                    editor.meshVerts[i + 1] = ((radius - magnitude) / radius) * dy;
                } else {
                    editor.meshVerts[i] = 0.0f;
                    editor.meshVerts[i + 1] = 0.0f;
                }
            }
        } else {
            // Any other mode builds the same radial mesh as lift, but its square starts 30 units
            // left of and 10 units below point 0.
            double distance = Math.sqrt(Math.pow(editor.imageEditing.markerPoints.get(2).x - editor.imageEditing.markerPoints.get(0).x, 2.0) +
                    Math.pow(editor.imageEditing.markerPoints.get(2).y - editor.imageEditing.markerPoints.get(0).y, 2.0));
            double side = Math.sqrt(Math.pow(editor.imageEditing.markerPoints.get(0).y - editor.imageEditing.markerPoints.get(2).y, 2.0) +
                    Math.pow(editor.imageEditing.markerPoints.get(0).x - editor.imageEditing.markerPoints.get(2).x, 2.0));

            int diameter = (int) (float) side + (int) (60.0 * editor.imageEditing.faceWidth / 345.0);
            float startX = editor.imageEditing.markerPoints.get(0).x - (int) (30.0 * editor.imageEditing.faceWidth / 345.0);
            float startY = editor.imageEditing.markerPoints.get(0).y + (int) (10.0 * editor.imageEditing.faceWidth / 345.0);

            editor.offsetX = (int) ((startX - editor.imageMatrixValues[Matrix.MTRANS_X] - editor.photoView.getPaddingLeft()) / editor.imageMatrixValues[Matrix.MSCALE_X]);
            editor.offsetY = (int) ((startY - editor.imageMatrixValues[Matrix.MTRANS_Y] - editor.photoView.getPaddingTop()) / editor.imageMatrixValues[Matrix.MSCALE_Y]);

            int endX = (int) ((diameter + startX - editor.imageMatrixValues[Matrix.MTRANS_X] - editor.photoView.getPaddingLeft()) / editor.imageMatrixValues[Matrix.MSCALE_X]);
            int endY = (int) ((diameter + startY - editor.imageMatrixValues[Matrix.MTRANS_Y] - editor.photoView.getPaddingTop()) / editor.imageMatrixValues[Matrix.MSCALE_Y]);

            if (endX < 1 || endY < 1 || editor.offsetX >= editor.originalBitmap.getWidth() || editor.offsetY >= editor.originalBitmap.getHeight()) {
                return;
            }

            editor.active = true;
            editor.sourceBitmap = Bitmap.createBitmap(endX - editor.offsetX, endY - editor.offsetY, Bitmap.Config.ARGB_8888);
            new Canvas(editor.sourceBitmap).drawBitmap(editor.workBitmap, -editor.offsetX, -editor.offsetY, null);

            editor.gridSize = Math.min((int) ((endX - editor.offsetX) / 5.0f), 10);
            editor.vertexCount = (editor.gridSize + 1) * 2 * (editor.gridSize + 1);
            editor.meshVerts = new float[editor.vertexCount];
            editor.cellSize = editor.sourceBitmap.getWidth() / (float) editor.gridSize;

            float radius = editor.sourceBitmap.getWidth() / 2.0f;
            float twoRadius = editor.sourceBitmap.getWidth() / 2.0f;

            for (int i = 0; i < editor.vertexCount; i += 2) {
                int vertexIdx = i / 2;
                int col = vertexIdx % (editor.gridSize + 1);
                int row = vertexIdx / (editor.gridSize + 1);

                float vertX = col * editor.cellSize;
                float vertY = row * editor.cellSize;

                float dx = vertX - twoRadius;
                float dy = vertY - twoRadius;
                float magnitude = (float) Math.sqrt((Math.pow(dy, 2.0) + Math.pow(dx, 2.0)));

                if (magnitude < radius) {
                    editor.meshVerts[i] = dx * ((radius - magnitude) / radius);
                    editor.meshVerts[i + 1] = ((radius - magnitude) / radius) * dy;
                } else {
                    editor.meshVerts[i] = 0.0f;
                    editor.meshVerts[i + 1] = 0.0f;
                }
            }
        }
    }

    public MeshWarpEditor(Bitmap initialBitmap, ImageEditing imageEditing, PhotoView photoView, 
            String mode, RangeSeekBarView rangeSeekBar, CardView warpZone, 
            ImageView btnIncrease, ImageView btnDecrease) {
        
        this.originalBitmap = initialBitmap;
        this.imageEditing = imageEditing;
        this.photoView = photoView;
        this.rangeSeekBar = rangeSeekBar;
        this.mode = mode;

        // Drawing goes into this copy so originalBitmap stays unchanged for the press-to-compare
        // view.
        this.workBitmap = initialBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // Initial snapshot; the radial branches of prepareWarp rely on it unless a width or narrow
        // preparation refreshes it.
        photoView.getImageMatrix().getValues(imageMatrixValues);
        this.canvas = new Canvas(workBitmap);

        warpZone.setOnTouchListener(new WarpTouchListener(this));

        // Range 0 to 200 with 100 as neutral, and setValue shows the distance from centre; none of
        // this warps, because the listener is attached only afterwards.
        rangeSeekBar.setProgress(0);
        rangeSeekBar.setValue(0);
        rangeSeekBar.setMax(200);
        rangeSeekBar.setProgress(100);
        rangeSeekBar.setValue(0);
        rangeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Bar changes are ignored until prepareWarp succeeds.
                if (MeshWarpEditor.this.active) {
                    // The bar is centered at 100; the sign gives the direction.
                    long curProgress = progress - 100;
                    boolean direction = curProgress >= 0;
                    curProgress = Math.abs(curProgress);
                    // delta is the signed bar change, negated right of centre: 100 to 110 gives
                    // -10, 105 to 95 also -10. With the flips below, width ends up shifting each x
                    // by (progress - 100) * weight / divisor and narrow by its negative; weight
                    // 16, divisor 160 and progress 150 give +5 px for width.
                    long delta = direction ? MeshWarpEditor.this.lastProgress - curProgress : -curProgress - MeshWarpEditor.this.lastProgress;
                    MeshWarpEditor.this.lastProgress = progress - 100;
                    MeshWarpEditor.this.rangeSeekBar.setValue((int) curProgress);

                    // Lift and the other radial modes redraw from scratch through applyWarp with
                    // the magnitude; both inner branches make the same call.
                    if (!MeshWarpEditor.this.mode.equalsIgnoreCase(MeshWarpEditor.this.imageEditing.getString(R.string.width)) &&
                            !MeshWarpEditor.this.mode.equalsIgnoreCase(MeshWarpEditor.this.imageEditing.getString(R.string.narrow))) {
                        if (MeshWarpEditor.this.mode.equalsIgnoreCase(MeshWarpEditor.this.imageEditing.getString(R.string.lift))) {
                            applyWarp(MeshWarpEditor.this, (int) curProgress, direction);
                        } else {
                            applyWarp(MeshWarpEditor.this, (int) curProgress, direction);
                        }
                    } else {
                        // Width and narrow move only x coordinates, by the change since the last
                        // event, so positions accumulate in meshVerts.
                        for (int i = 0; i < MeshWarpEditor.this.vertexCount; i += 2) {
                            // Example: faceWidth 690 gives a divisor of 160.
                            int divisor = (int) (MeshWarpEditor.this.imageEditing.faceWidth * 80.0 / 345.0);

                            if (MeshWarpEditor.this.mode.equalsIgnoreCase(MeshWarpEditor.this.imageEditing.getString(R.string.narrow))) {
                                if (direction) {
                                    MeshWarpEditor.this.meshVerts[i] += MeshWarpEditor.this.meshWeights[i] * delta / divisor;
                                } else {
                                    MeshWarpEditor.this.meshVerts[i] -= MeshWarpEditor.this.meshWeights[i] * delta / divisor;
                                }
                            } else if (direction) {
                                MeshWarpEditor.this.meshVerts[i] -= MeshWarpEditor.this.meshWeights[i] * delta / divisor;
                            } else {
                                MeshWarpEditor.this.meshVerts[i] += MeshWarpEditor.this.meshWeights[i] * delta / divisor;
                            }
                        }

                        // Same render path as applyWarp, but with gridSize columns and gridRows
                        // rows.
                        Bitmap tempBitmap = Bitmap.createBitmap(MeshWarpEditor.this.sourceBitmap.getWidth(), MeshWarpEditor.this.sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        if (!tempBitmap.isMutable()) {
                            Bitmap mutable = tempBitmap.copy(Bitmap.Config.ARGB_8888, true);
                            tempBitmap.recycle();
                            tempBitmap = mutable;
                        }
                        Canvas tempCanvas = new Canvas(tempBitmap);
                        tempCanvas.drawBitmapMesh(MeshWarpEditor.this.sourceBitmap, MeshWarpEditor.this.gridSize, MeshWarpEditor.this.gridRows, MeshWarpEditor.this.meshVerts, 0, null, 0, null);
                        MeshWarpEditor.this.canvas.drawBitmap(tempBitmap, MeshWarpEditor.this.offsetX, MeshWarpEditor.this.offsetY, null);
                        tempBitmap.recycle();
                        MeshWarpEditor.this.photoView.invalidate();
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Prepared lazily on the first grab, reading the marker points and zoom as they
                // are at that moment.
                if (!MeshWarpEditor.this.active) {
                    MeshWarpEditor.prepareWarp(MeshWarpEditor.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // If preparation failed, the bar snaps back to neutral so it shows no change that
                // was never drawn.
                if (!MeshWarpEditor.this.active) {
                    MeshWarpEditor.this.rangeSeekBar.setProgress(100);
                    MeshWarpEditor.this.rangeSeekBar.setValue(0);
                }
            }
        });

        photoView.setImageBitmap(workBitmap);

        btnIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons also prepare lazily, so a tap works without a prior drag.
                if (!MeshWarpEditor.this.active) {
                    MeshWarpEditor.prepareWarp(MeshWarpEditor.this);
                }
                if (MeshWarpEditor.this.rangeSeekBar.getProgress() < MeshWarpEditor.this.rangeSeekBar.getMax()) {
                    MeshWarpEditor.this.rangeSeekBar.setProgress(MeshWarpEditor.this.rangeSeekBar.getProgress() + 1);
                }
            }
        });

        btnDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MeshWarpEditor.this.active) {
                    MeshWarpEditor.prepareWarp(MeshWarpEditor.this);
                }
                if (MeshWarpEditor.this.rangeSeekBar.getProgress() > 0) {
                    MeshWarpEditor.this.rangeSeekBar.setProgress(MeshWarpEditor.this.rangeSeekBar.getProgress() - 1);
                }
            }
        });
    }

    @Override
    public void onFinish(boolean keep) {
        // Both outcomes end in release; keeping first hands workBitmap to imageEditing.
        if (keep) {
            imageEditing.applyBitmap(workBitmap);
            release();
        } else {
            release();
        }
    }

    public void release() {
        imageEditing.deleteFile("tool_0.png");
        // sourceBitmap is still null if no region was ever prepared.
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
        }
        workBitmap.recycle();
        history.clear();
        // Detaching the listener stops later bar moves from drawing into the recycled workBitmap.
        rangeSeekBar.setOnSeekBarChangeListener(null);
        // Puts the shared current bitmap back on the view in place of the recycled copy.
        photoView.setImageBitmap(ImageEditing.currentBitmap);
    }
}
