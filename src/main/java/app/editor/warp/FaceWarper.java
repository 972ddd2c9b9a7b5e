/*
 * Warps patches of a face bitmap as a centered slider moves, and draws the results into a mutable
 * copy that the PhotoView shows. initMeshes maps points from editor's leftEyebrowTop,
 * rightEyebrowTop and matching Bottom lists from view space to bitmap pixels through the image
 * matrix. For each side it cuts a patch from working and builds a vertex grid for
 * Canvas.drawBitmapMesh; the grid's shape and per-vertex offsets depend on the tool string. The
 * slider runs 0..200 with 100 as rest, and each progress event turns the change in distance from
 * 100 into mesh moves and repaints the patches onto working. Moves are ignored until a successful
 * initMeshes sets warpEnabled, which a drag start or a plus tap triggers. onFinish either passes
 * working to ImageEditing or recycles it and restores the editor's current bitmap.
 */
package app.editor.warp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.cardview.widget.CardView;

import norbevel.photoeditor.makeup.face.Activity.ImageEditing;
import norbevel.photoeditor.makeup.face.R;
import norbevel.photoeditor.makeup.face.photoview.PhotoView;

import com.mohammedalaa.seekbar.RangeSeekBarView;

import java.util.ArrayList;
import java.util.Arrays;

import app.editor2.EditTool;

public final class FaceWarper implements EditTool.EditListener {

    /**
     * Compared case-insensitively with the thick, lift, raise and tilt string resources on every
     * use; any other value selects the radial build in initMeshes and gets no mesh moves from the
     * slider listener.
     */
    public final String tool;
    /**
     * Read only to make working and, in the radial branch, to bound the patch origin.
     */
    public final Bitmap source;
    public final ImageEditing editor;
    public final PhotoView photoView;
    public final RangeSeekBarView seekBar;
    /**
     * Mutable ARGB_8888 copy of source; every warp draws into it through canvas, photoView
     * displays it, and onFinish either saves or recycles it.
     */
    public Bitmap working;
    public Canvas canvas;

    /**
     * leftPatch holds pixels cut from working when the mesh is built, leftX/leftY place it in
     * working's pixels, leftCols by leftRows are the mesh cells, leftMesh holds leftCount floats
     * as x,y pairs per vertex, and leftOffsets holds per-vertex moves that tilt scales by each
     * slider step.
     */
    public Bitmap leftPatch;
    public int leftX, leftY, leftCols, leftRows, leftCount;
    public float[] leftMesh, leftOffsets;

    /**
     * Same roles for the right patch; rightCount stays 0 until a right mesh is built, so loops
     * over it do nothing before then.
     */
    public Bitmap rightPatch;
    public int rightX, rightY, rightCols, rightRows, rightCount;
    public float[] rightMesh, rightOffsets;

    /**
     * Edge of one square cell in patch pixels, set only by the radial branch of initMeshes.
     */
    public float cellSize;
    /**
     * Image matrix values in android.graphics.Matrix order: index 0 is x scale, 2 x translation, 4
     * y scale, 5 y translation. View points map to bitmap pixels as (v - translation) / scale,
     * view lengths as length / scale.
     */
    public final float[] matrixValues = new float[9];
    public final ArrayList history = new ArrayList<>();
    /**
     * Set once a patch and mesh exist; until then progress events return early, and each drag
     * start or plus tap retries initMeshes.
     */
    public boolean warpEnabled;
    /**
     * Distance from rest, |progress - 100|, already applied to the meshes; initMeshes resets it to
     * 0.
     */
    public long lastOffset;

    public FaceWarper(Bitmap source, ImageEditing editor, PhotoView photoView,
                      final String tool, RangeSeekBarView seekBar, CardView panel, ImageView plusButton, ImageView minusButton) {
        this.source = source;
        this.editor = editor;
        this.photoView = photoView;
        this.tool = tool;
        this.seekBar = seekBar;

        // canvas needs a mutable target, so warps draw on this copy and source stays as it was.
        working = source.copy(Bitmap.Config.ARGB_8888, true);
        // Starting snapshot only; initMeshes reads the matrix again before mapping points.
        photoView.getImageMatrix().getValues(matrixValues);
        canvas = new Canvas(working);

        panel.setOnTouchListener(new CompareScreenPressListener(this));
        seekBar.setProgress(0);
        seekBar.setValue(0);

        // Range 0..200 with progress 100 as rest gives 100 steps each way; value shows the
        // distance from rest, so it starts at 0.
        seekBar.setMax(200);
        seekBar.setProgress(100);
        seekBar.setValue(0);

        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
                // Signed distance from rest, in -100..100.
                int delta = progress - 100;
                if (!warpEnabled) {
                    return;
                }
                // diff is the previous distance minus the new one, so moving away from rest gives
                // a negative diff and moving back gives a positive one. From rest to 110: delta
                // 10, diff 0 - 10 = -10; then to 105: diff 10 - 5 = 5.
                long diff = lastOffset - Math.abs(delta);
                lastOffset = Math.abs(delta);
                // Which side of rest the bar is on; exactly 100 counts as up.
                boolean up = delta >= 0;

                // Thick, lift and raise shift mesh y values through applyLeftWarp, then
                // applyRightWarp; the right call goes second because it ends with the invalidate.
                if (tool.equalsIgnoreCase(editor.getString(R.string.thick))) {
                    seekBar.setValue(Math.abs(delta));
                    applyLeftWarp(diff, up);
                    applyRightWarp(diff, up);
                } else if (tool.equalsIgnoreCase(editor.getString(R.string.lift)) || tool.equalsIgnoreCase(editor.getString(R.string.raise))) {
                    seekBar.setValue(Math.abs(delta));
                    applyLeftWarp(diff, up);
                    applyRightWarp(diff, up);
                } else if (tool.equalsIgnoreCase(editor.getString(R.string.tilt))) {
                    // Tilt moves each vertex by its own stored offset rather than a uniform
                    // amount, and repaints inline instead of calling the apply methods.
                    seekBar.setValue(Math.abs(delta));
                    // initMeshes fills only the y slot of each offset pair for tilt, so the x
                    // updates add zero. The two sides move against each other: with up and diff
                    // -10, a left vertex with offset 4 gains 10 * 4 / 20 = 2 in y, while a right
                    // vertex with the same offset changes by -2; below rest the divisor is 30.
                    for (int i = 0; i < leftCount; i += 2) {
                        if (up) {
                            leftMesh[i] = leftMesh[i] - (diff * leftOffsets[i]) / 20;
                            leftMesh[i + 1] = leftMesh[i + 1] - (diff * leftOffsets[i + 1]) / 20;
                        } else {
                            leftMesh[i] = leftMesh[i] + (diff * leftOffsets[i]) / 30;
                            leftMesh[i + 1] += (diff * leftOffsets[i + 1]) / 30;
                        }
                    }
                    // Each repaint warps the stored patch by the whole current mesh into a fresh
                    // buffer and paints it over working at the patch origin, so moves add up in
                    // the mesh, not in the pixels.
                    if (leftPatch != null) {
                        Bitmap tmp = Bitmap.createBitmap(leftPatch.getWidth(), leftPatch.getHeight(), Bitmap.Config.ARGB_8888);
                        // A Canvas needs a mutable target, so an immutable buffer would be swapped
                        // for a mutable copy.
                        if (!tmp.isMutable()) {
                            Bitmap m = tmp.copy(Bitmap.Config.ARGB_8888, true);
                            tmp.recycle();
                            tmp = m;
                        }
                        new Canvas(tmp).drawBitmapMesh(leftPatch, leftCols, leftRows, leftMesh, 0, null, 0, null);
                        canvas.drawBitmap(tmp, leftX, leftY, null);
                        // The buffer is released after each repaint, so every progress event
                        // allocates a new one.
                        tmp.recycle();
                    }

                    for (int i = 0; i < rightCount; i += 2) {
                        if (up) {
                            rightMesh[i] = rightMesh[i] + (diff * rightOffsets[i]) / 20;
                            rightMesh[i + 1] += (diff * rightOffsets[i + 1]) / 20;
                        } else {
                            rightMesh[i] = rightMesh[i] - (diff * rightOffsets[i]) / 30;
                            rightMesh[i + 1] = rightMesh[i + 1] - (diff * rightOffsets[i + 1]) / 30;
                        }
                    }
                    if (rightPatch != null) {
                        Bitmap tmp = Bitmap.createBitmap(rightPatch.getWidth(), rightPatch.getHeight(), Bitmap.Config.ARGB_8888);
                        if (!tmp.isMutable()) {
                            Bitmap m2 = tmp.copy(Bitmap.Config.ARGB_8888, true);
                            tmp.recycle();
                            tmp = m2;
                        }
                        new Canvas(tmp).drawBitmapMesh(rightPatch, rightCols, rightRows, rightMesh, 0, null, 0, null);
                        canvas.drawBitmap(tmp, rightX, rightY, null);
                        tmp.recycle();
                    }
                    // Redraws photoView once both sides are painted.
                    photoView.invalidate();
                }
            }

            // Builds meshes lazily when a drag starts, using the matrix and editor points of that
            // moment.
            @Override
            public void onStartTrackingTouch(SeekBar sb) {
                if (!warpEnabled) {
                    initMeshes();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar sb) {
                // If initMeshes built nothing, the bar snaps back to rest and value to 0, since no
                // move was applied.
                if (!warpEnabled) {
                    seekBar.setProgress(100);
                    seekBar.setValue(0);
                }
            }
        };

        seekBar.setOnSeekBarChangeListener(listener);
        // photoView shows working, so draws onto canvas appear after invalidate.
        photoView.setImageBitmap(working);
        // Tries to build meshes first when none exist, so a tap alone can start a warp; the step
        // is skipped at the maximum.
        plusButton.setOnClickListener(v -> {
            if (!warpEnabled) {
                initMeshes();
            }
            if (seekBar.getProgress() < seekBar.getMax()) {
                seekBar.setProgress(seekBar.getProgress() + 1);
            }
        });
        // Minus only lowers progress by one; it does not call initMeshes.
        minusButton.setOnClickListener(new SeekBarDecrementListener(seekBar));
    }

    @Override
    public void onFinish(boolean save) {
        // A save passes working to ImageEditing.applyBitmap and recycles nothing here.
        if (save) {
            ImageEditing.applyBitmap(working);
        } else {
            editor.deleteFile("tool_0.png");
            // The guard lets leftPatch be null or already released.
            if (leftPatch != null && !leftPatch.isRecycled()) {
                leftPatch.recycle();
            }
            working.recycle();
            history.clear();
            // Detaching stops further progress events from drawing into the recycled working.
            seekBar.setOnSeekBarChangeListener(null);
            photoView.setImageBitmap(ImageEditing.currentBitmap);
        }
    }

    /**
     * Shifts every left vertex's y by the same amount, so the whole patch moves vertically inside
     * its buffer, then repaints it. The step is delta/20 for lift and raise and delta/30 for
     * thick, added when up and subtracted otherwise; any other tool leaves the mesh as is but
     * still repaints. With the diff sign from onProgressChanged, thick going to 110 then 105 gives
     * -10/30 + 5/30 = -5/30.
     */
    public void applyLeftWarp(long delta, boolean up) {
        for (int i = 0; i < leftCount; i += 2) {
            int ix = i + 1;
            if (up) {
                if (tool.equalsIgnoreCase(editor.getString(R.string.lift))) {
                    leftMesh[ix] += delta / 20.0f;
                } else if (tool.equalsIgnoreCase(editor.getString(R.string.raise))) {
                    leftMesh[ix] += delta / 20.0f;
                } else if (tool.equalsIgnoreCase(editor.getString(R.string.thick))) {
                    leftMesh[ix] += delta / 30.0f;
                }
            } else if (tool.equalsIgnoreCase(editor.getString(R.string.lift))) {
                leftMesh[ix] -= delta / 20.0f;
            } else if (tool.equalsIgnoreCase(editor.getString(R.string.raise))) {
                leftMesh[ix] -= delta / 20.0f;
            } else if (tool.equalsIgnoreCase(editor.getString(R.string.thick))) {
                leftMesh[ix] -= delta / 30.0f;
            }
        }

        // No invalidate here; onProgressChanged calls applyRightWarp next, and that one does it.
        if (leftPatch != null) {
            Bitmap tmp = Bitmap.createBitmap(leftPatch.getWidth(), leftPatch.getHeight(), Bitmap.Config.ARGB_8888);
            // Same mutable-buffer rule as in the tilt path.
            if (!tmp.isMutable()) {
                Bitmap m = tmp.copy(Bitmap.Config.ARGB_8888, true);
                tmp.recycle();
                tmp = m;
            }
            new Canvas(tmp).drawBitmapMesh(leftPatch, leftCols, leftRows, leftMesh, 0, null, 0, null);
            canvas.drawBitmap(tmp, leftX, leftY, null);
            tmp.recycle();
        }
    }

    /**
     * Mirrors applyLeftWarp on the right mesh with raise reversed: up subtracts delta/20 and down
     * adds it, so for raise the two sides move in opposite y directions while lift and thick move
     * them together.
     */
    public void applyRightWarp(long delta, boolean up) {
        for (int i = 0; i < rightCount; i += 2) {
            int ix = i + 1;
            if (up) {
                if (tool.equalsIgnoreCase(editor.getString(R.string.lift))) {
                    rightMesh[ix] += delta / 20.0f;
                } else if (tool.equalsIgnoreCase(editor.getString(R.string.raise))) {
                    rightMesh[ix] -= delta / 20.0f;
                } else if (tool.equalsIgnoreCase(editor.getString(R.string.thick))) {
                    rightMesh[ix] += delta / 30.0f;
                }
            } else if (tool.equalsIgnoreCase(editor.getString(R.string.lift))) {
                rightMesh[ix] -= delta / 20.0f;
            } else if (tool.equalsIgnoreCase(editor.getString(R.string.raise))) {
                rightMesh[ix] += delta / 20.0f;
            } else if (tool.equalsIgnoreCase(editor.getString(R.string.thick))) {
                rightMesh[ix] -= delta / 30.0f;
            }
        }

        if (rightPatch != null) {
            Bitmap tmp = Bitmap.createBitmap(rightPatch.getWidth(), rightPatch.getHeight(), Bitmap.Config.ARGB_8888);
            if (!tmp.isMutable()) {
                Bitmap m = tmp.copy(Bitmap.Config.ARGB_8888, true);
                tmp.recycle();
                tmp = m;
            }
            new Canvas(tmp).drawBitmapMesh(rightPatch, rightCols, rightRows, rightMesh, 0, null, 0, null);
            canvas.drawBitmap(tmp, rightX, rightY, null);
            tmp.recycle();
        }
        // Covers both sides, since this runs after applyLeftWarp.
        photoView.invalidate();
    }

    /**
     * Picks the build by tool: thick builds both sides inline; lift, raise and tilt build the left
     * here and the right in initRightMesh; any other tool builds one radial mesh into the left
     * fields. In the sine-grid builds, a side whose top points have point 0 as the smallest y, or
     * whose clipped patch is under 30 by 10 pixels, keeps its old patch and mesh.
     */
    public void initMeshes() {
        // The next slider step is measured from distance 0.
        lastOffset = 0L;

        // Re-read so the view-to-pixel mapping uses the view's current transform.
        Matrix matrix = photoView.getImageMatrix();
        matrix.getValues(matrixValues);

        if (tool.equalsIgnoreCase(editor.getString(R.string.thick))) {
            // Margins scale linearly with faceWidth: faceWidth = 796 gives left 8 and offsetY 20.
            int left = (int) (editor.faceWidth * 4.0D / 398.0D);
            int offsetY = (int) (editor.faceWidth * 10.0D / 398.0D);

            // minY holds an x: point 0's x less offsetY, the left edge of the left patch in view
            // space.
            float minY = editor.leftEyebrowTop.get(0).x - (float) offsetY;
            float topY = editor.leftEyebrowTop.get(0).y;
            float[] ys = {topY, editor.leftEyebrowTop.get(1).y, editor.leftEyebrowTop.get(2).y, editor.leftEyebrowTop.get(3).y, editor.leftEyebrowTop.get(4).y};
            // After sorting, ys[0] is the smallest y among the five top points; the patch top is
            // ys[0] less left.
            Arrays.sort(ys);

            // Index of the highest point of the left contour
            int idx = 0;
            // idx is the lowest-numbered of points 1 to 4 whose y equals ys[0]; it stays 0 when
            // point 0 holds the minimum, a case that builds no patch below.
            if (topY != ys[0]) {
                if (editor.leftEyebrowTop.get(1).y == ys[0]) {
                    idx = 1;
                } else if (editor.leftEyebrowTop.get(2).y == ys[0]) {
                    idx = 2;
                } else if (editor.leftEyebrowTop.get(3).y != ys[0] && editor.leftEyebrowTop.get(4).y == ys[0]) {
                    idx = 4;
                } else {
                    idx = 3;
                }
            }

            // width is the distance from point 0 to point 4 plus offsetY; height is the distance
            // between the top and bottom points at idx plus offsetY, both in view units.
            float width = (float) Math.sqrt(Math.pow(editor.leftEyebrowTop.get(0).x - editor.leftEyebrowTop.get(4).x, 2.0) + Math.pow(editor.leftEyebrowTop.get(0).y - editor.leftEyebrowTop.get(4).y, 2.0)) + offsetY;
            float height = (float) Math.sqrt(Math.pow(editor.leftEyebrowTop.get(idx).x - editor.leftEyebrowBottom.get(idx).x, 2.0) + Math.pow(editor.leftEyebrowTop.get(idx).y - editor.leftEyebrowBottom.get(idx).y, 2.0)) + offsetY;

            // View to bitmap pixels through the matrix: with translation 40, scale 2 and minY 140,
            // leftX is (140 - 40) / 2 = 50.
            leftX = Math.round((minY - matrixValues[2]) / matrixValues[0]);
            leftY = Math.round((ys[0] - left - matrixValues[5]) / matrixValues[4]);

            // Lengths only divide by scale, since translation cancels between two points.
            int w = Math.round(width / matrixValues[0]);
            int h = Math.round(height / matrixValues[4]);

            if (topY != ys[0]) {
                // halfWidth and halfHeight come from the unclipped size, so the sine and the
                // center below keep the shape of the full patch after clipping.
                float halfWidth = w / 2.0f;
                float halfHeight = h / 2.0f;
                float centerX;
                // A patch starting left of the image is clipped at its edge, and centerX moves by
                // the same amount so it stays over the same pixel. For example, leftX -10 and w 60
                // give centerX 20 and w 50.
                if (leftX < 0) {
                    w += leftX;
                    centerX = leftX + halfWidth;
                    leftX = 0;
                } else {
                    centerX = halfWidth;
                }
                float phaseY;
                // Likewise at the top; phaseY keeps the sine wave anchored at the original top
                // rather than at row 0.
                if (leftY < 0) {
                    phaseY = -leftY;
                    h += leftY;
                    leftY = 0;
                } else {
                    phaseY = 0.0f;
                }

                // Clamps the right and bottom edges to working, so createBitmap below stays inside
                // it.
                w = Math.min(w, working.getWidth() - leftX);
                h = Math.min(h, working.getHeight() - leftY);
                // w >= 30 makes each of the 10 columns at least 3 pixels wide, and h >= 10 keeps
                // leftRows = h / 10 at 1 or more, so ch never divides by zero.
                if (w >= 30 && h >= 10) {
                    leftPatch = Bitmap.createBitmap(working, leftX, leftY, w, h);
                    // Ten columns, one row per 10 pixels up to 30 rows; drawBitmapMesh needs (cols
                    // + 1) * (rows + 1) vertices of two floats. For w 120 and h 85: cw 12, rows 8,
                    // ch 10.625, leftCount 9 * 11 * 2 = 198.
                    leftCols = 10;
                    float cw = w / 10.0f;
                    leftRows = Math.min(h / 10, 30);
                    float ch = (float) h / leftRows;
                    leftCount = (leftRows + 1) * ((leftCols + 1) * 2);
                    leftMesh = new float[leftCount];
                    leftOffsets = new float[leftCount];

                    // Vertices run row by row, leftCols + 1 per row; even slots hold x and odd
                    // slots y, starting on the undistorted grid.
                    for (int i = 0; i < leftCount; i += 2) {
                        int pointIndex = i / 2;
                        int col = pointIndex % (leftCols + 1);
                        float baseX = col * cw;
                        float baseY = (pointIndex / (leftCols + 1)) * ch;
                        leftMesh[i] = baseX;
                        leftMesh[i + 1] = baseY;
                        // Outer columns get no offset, so the patch's left and right edges stay
                        // fixed.
                        if (col != 0 && col != leftCols) {
                            // angle runs from 0 at the unclipped top through π/2 at mid-height to
                            // π at the bottom, so the sine peaks mid-patch. The offset grows with
                            // distance from centerX: with w 100 (halfWidth 50, cw 10), the column
                            // at x 90 gets 40 * 10 / 50 = 8 times the sine, and the center column
                            // gets 0.
                            double angle = (baseY + phaseY) * Math.PI / (2.0f * halfHeight);
                            leftOffsets[i] = (baseX - centerX) * ((float) Math.sin(angle) * cw) / halfWidth;
                        }
                    }
                    // Either side succeeding enables the slider.
                    warpEnabled = true;
                }
            }

            left = (int) (4.0D * editor.faceWidth / 398.0D);
            offsetY = (int) (editor.faceWidth * 10.0D / 398.0D);

            // Right side uses the same margins, but its left edge comes from point 4's x.
            float minY2 = editor.rightEyebrowTop.get(4).x - (float) offsetY;
            topY = editor.rightEyebrowTop.get(0).y;
            float[] ys2 = {topY, editor.rightEyebrowTop.get(1).y, editor.rightEyebrowTop.get(2).y, editor.rightEyebrowTop.get(3).y, editor.rightEyebrowTop.get(4).y};
            Arrays.sort(ys2);

            int idx2 = 0;
            if (topY != ys2[0]) {
                if (editor.rightEyebrowTop.get(1).y == ys2[0]) {
                    idx2 = 1;
                } else if (editor.rightEyebrowTop.get(2).y == ys2[0]) {
                    idx2 = 2;
                } else if (editor.rightEyebrowTop.get(3).y != ys2[0] && editor.rightEyebrowTop.get(4).y == ys2[0]) {
                    idx2 = 4;
                } else {
                    idx2 = 3;
                }
            }

            float width2 = (float) Math.sqrt(Math.pow(editor.rightEyebrowTop.get(0).x - editor.rightEyebrowTop.get(4).x, 2.0) + Math.pow(editor.rightEyebrowTop.get(0).y - editor.rightEyebrowTop.get(4).y, 2.0)) + offsetY;
            float height2 = (float) Math.sqrt(Math.pow(editor.rightEyebrowTop.get(idx2).x - editor.rightEyebrowBottom.get(idx2).x, 2.0) + Math.pow(editor.rightEyebrowTop.get(idx2).y - editor.rightEyebrowBottom.get(idx2).y, 2.0)) + offsetY;

            // The right patch top is also ys2[0] less left.
            rightX = Math.round((minY2 - matrixValues[2]) / matrixValues[0]);
            rightY = Math.round((ys2[0] - left - matrixValues[5]) / matrixValues[4]);

            w = Math.round(width2 / matrixValues[0]);
            h = Math.round(height2 / matrixValues[4]);

            // Same clipping, size check and grid as the left side, written into the right fields.
            if (topY != ys2[0]) {
                float halfWidth = w / 2.0f;
                float halfHeight = h / 2.0f;
                float centerX;
                if (rightX < 0) {
                    w += rightX;
                    centerX = rightX + halfWidth;
                    rightX = 0;
                } else {
                    centerX = halfWidth;
                }
                float phaseY;
                if (rightY < 0) {
                    phaseY = -rightY;
                    h += rightY;
                    rightY = 0;
                } else {
                    phaseY = 0.0f;
                }

                w = Math.min(w, working.getWidth() - rightX);
                h = Math.min(h, working.getHeight() - rightY);
                if (w >= 30 && h >= 10) {
                    rightPatch = Bitmap.createBitmap(working, rightX, rightY, w, h);
                    rightCols = 10;
                    float cw = w / 10.0f;
                    rightRows = Math.min(h / 10, 30);
                    float ch = (float) h / rightRows;
                    rightCount = (rightRows + 1) * ((rightCols + 1) * 2);
                    rightMesh = new float[rightCount];
                    rightOffsets = new float[rightCount];

                    for (int i = 0; i < rightCount; i += 2) {
                        int pointIndex = i / 2;
                        int col = pointIndex % (rightCols + 1);
                        float baseX = col * cw;
                        float baseY = (pointIndex / (rightCols + 1)) * ch;
                        rightMesh[i] = baseX;
                        rightMesh[i + 1] = baseY;
                        if (col != 0 && col != rightCols) {
                            double angle = (baseY + phaseY) * Math.PI / (2.0f * halfHeight);
                            rightOffsets[i] = (baseX - centerX) * ((float) Math.sin(angle) * cw) / halfWidth;
                        }
                    }
                    warpEnabled = true;
                }
            }

        } else if (!tool.equalsIgnoreCase(editor.getString(R.string.lift)) && !tool.equalsIgnoreCase(editor.getString(R.string.raise))
                && !tool.equalsIgnoreCase(editor.getString(R.string.tilt))) {
            // Radial build for any other tool: a single patch stored in the left fields but placed
            // from the right point list, with coordinates that also subtract the view padding.
            int offsetY = (int) (editor.faceWidth * 10.0D / 398.0D);

            float minY = editor.rightEyebrowTop.get(4).x - (float) offsetY;
            float topY = editor.rightEyebrowTop.get(0).y;
            float[] ys = {topY, editor.rightEyebrowTop.get(1).y, editor.rightEyebrowTop.get(2).y, editor.rightEyebrowTop.get(3).y, editor.rightEyebrowTop.get(4).y};
            Arrays.sort(ys);

            float width = (float) Math.sqrt(Math.pow(editor.rightEyebrowTop.get(0).x - editor.rightEyebrowTop.get(4).x, 2.0) + Math.pow(editor.rightEyebrowTop.get(0).y - editor.rightEyebrowTop.get(4).y, 2.0)) + offsetY;

            // The cast truncates toward zero, where the other branches round.
            leftX = (int) ((minY - matrixValues[2] - (float) photoView.getPaddingLeft()) / matrixValues[0]);
            leftY = (int) (((ys[0] - (float) offsetY) - matrixValues[5] - (float) photoView.getPaddingTop()) / matrixValues[4]);
            // leftX and leftY are already overwritten when this returns.
            if (topY == ys[0]) {
                return;
            }

            // Both ends add width, so the region spans width view units on each axis.
            int endX = (int) (((minY + width) - matrixValues[2] - (float) photoView.getPaddingLeft()) / matrixValues[0]);
            int endY = (int) ((((ys[0] - (float) offsetY) + width) - matrixValues[5] - (float) photoView.getPaddingTop()) / matrixValues[4]);
            // A region ending at or left of, or at or above, working's origin gives no patch.
            if (endX < 1 || endY < 1) {
                return;
            }
            // A start past source's right or bottom edge gives no patch.
            if (leftX >= source.getWidth() || leftY >= source.getHeight()) {
                return;
            }

            warpEnabled = true;
            leftPatch = Bitmap.createBitmap(endX - leftX, endY - leftY, Bitmap.Config.ARGB_8888);
            // Drawing working shifted by -leftX, -leftY copies the region into the patch; any part
            // beyond working stays transparent.
            new Canvas(leftPatch).drawBitmap(working, -leftX, -leftY, null);

            // At most 10 cells, about one per 5 pixels of patch width; width 40 gives 8.
            leftCols = Math.min((int) ((endX - leftX) / 5.0f), 10);
            int side = leftCols + 1;
            // Square grid: side vertices on each axis, two floats each.
            leftCount = side * side * 2;
            leftMesh = new float[leftCount];
            // The same cellSize serves both axes, matching the square region.
            cellSize = leftPatch.getWidth() / (float) leftCols;

            // Radial falloff around the patch center
            float radius = leftPatch.getWidth() / 2.0f;
            float half = leftPatch.getWidth() / 2.0f;
            // Points here are relative to the patch center, not its corner. With width 100 and 10
            // cells (cellSize 10, half and radius 50), the center vertex stays at 0,0; the one at
            // x 20, y 0 has falloff 0.6 and becomes 12,0; a corner at -50,-50 lies 70.7 out and
            // collapses to 0,0.
            for (int i = 0; i < leftCount; i += 2) {
                int pointIndex = i / 2;
                int col = pointIndex % (leftCols + 1);
                float x = col * cellSize - half;
                float y = (pointIndex / (leftCols + 1)) * cellSize - half;
                float dist = (float) Math.sqrt(Math.pow(x, 2.0) + Math.pow(y, 2.0));
                if (dist < radius) {
                    float falloff = (radius - dist) / radius;
                    leftMesh[i] = x * falloff;
                    leftMesh[i + 1] = y * falloff;
                } else {
                    leftMesh[i] = 0.0f;
                    leftMesh[i + 1] = 0.0f;
                }
            }
        } else {
            // The height margin here is 25/398 of faceWidth, larger than offsetY's 10/398.
            int extraHeight = (int) (25.0D * editor.faceWidth / 398.0D);
            // The left patch is placed as in thick, but its top is ys[0] less offsetY and its
            // height adds extraHeight.
            int offsetY = (int) (editor.faceWidth * 10.0D / 398.0D);

            float minY = editor.leftEyebrowTop.get(0).x - (float) offsetY;
            float topY = editor.leftEyebrowTop.get(0).y;
            float[] ys = {topY, editor.leftEyebrowTop.get(1).y, editor.leftEyebrowTop.get(2).y, editor.leftEyebrowTop.get(3).y, editor.leftEyebrowTop.get(4).y};
            Arrays.sort(ys);

            int idx = 0;
            if (topY != ys[0]) {
                if (editor.leftEyebrowTop.get(1).y == ys[0]) {
                    idx = 1;
                } else if (editor.leftEyebrowTop.get(2).y == ys[0]) {
                    idx = 2;
                } else if (editor.leftEyebrowTop.get(3).y != ys[0] && editor.leftEyebrowTop.get(4).y == ys[0]) {
                    idx = 4;
                } else {
                    idx = 3;
                }
            }

            float width = (float) Math.sqrt(Math.pow(editor.leftEyebrowTop.get(0).x - editor.leftEyebrowTop.get(4).x, 2.0) + Math.pow(editor.leftEyebrowTop.get(0).y - editor.leftEyebrowTop.get(4).y, 2.0)) + offsetY;
            float height = (float) Math.sqrt(Math.pow(editor.leftEyebrowTop.get(idx).x - editor.leftEyebrowBottom.get(idx).x, 2.0) + Math.pow(editor.leftEyebrowTop.get(idx).y - editor.leftEyebrowBottom.get(idx).y, 2.0)) + extraHeight;

            leftX = Math.round((minY - matrixValues[2]) / matrixValues[0]);
            leftY = Math.round(((ys[0] - (float) offsetY) - matrixValues[5]) / matrixValues[4]);

            int w = Math.round(width / matrixValues[0]);
            int h = Math.round(height / matrixValues[4]);

            // Same clipping, size check and grid as the thick branch; only the offset axis depends
            // on the tool.
            if (topY != ys[0]) {
                float halfWidth = w / 2.0f;
                float halfHeight = h / 2.0f;
                float centerX;
                if (leftX < 0) {
                    w += leftX;
                    centerX = leftX + halfWidth;
                    leftX = 0;
                } else {
                    centerX = halfWidth;
                }
                float phaseY;
                if (leftY < 0) {
                    phaseY = -leftY;
                    h += leftY;
                    leftY = 0;
                } else {
                    phaseY = 0.0f;
                }

                w = Math.min(w, working.getWidth() - leftX);
                h = Math.min(h, working.getHeight() - leftY);
                if (w >= 30 && h >= 10) {
                    leftPatch = Bitmap.createBitmap(working, leftX, leftY, w, h);
                    leftCols = 10;
                    float cw = w / 10.0f;
                    leftRows = Math.min(h / 10, 30);
                    float ch = (float) h / leftRows;
                    leftCount = (leftRows + 1) * ((leftCols + 1) * 2);
                    leftMesh = new float[leftCount];
                    leftOffsets = new float[leftCount];

                    for (int i = 0; i < leftCount; i += 2) {
                        int pointIndex = i / 2;
                        int col = pointIndex % (leftCols + 1);
                        float baseX = col * cw;
                        float baseY = (pointIndex / (leftCols + 1)) * ch;
                        leftMesh[i] = baseX;
                        leftMesh[i + 1] = baseY;
                        if (col != 0 && col != leftCols) {
                            double angle = (baseY + phaseY) * Math.PI / (2.0f * halfHeight);
                            float amplitude = (float) Math.sin(angle) * cw;
                            // Tilt moves points vertically, the other tools horizontally
                            if (tool.equalsIgnoreCase(editor.getString(R.string.tilt))) {
                                leftOffsets[i + 1] = (baseX - centerX) * amplitude / halfWidth;
                            } else {
                                leftOffsets[i] = (baseX - centerX) * amplitude / halfWidth;
                            }
                        }
                    }
                    warpEnabled = true;
                }
            }
            // Runs whether or not the left patch was built, so either side can enable warping.
            initRightMesh();
        }
    }

    /**
     * Right-side twin of the lift, raise and tilt left build, using point 4's x for the left edge.
     * It returns early, leaving rightPatch and the mesh untouched, when point 0 is the highest
     * point or the clipped size is under 30 by 10.
     */
    public void initRightMesh() {
        int extraHeight = (int) (25.0D * editor.faceWidth / 398.0D);
        int offsetY = (int) (editor.faceWidth * 10.0D / 398.0D);

        float minY = editor.rightEyebrowTop.get(4).x - (float) offsetY;
        float topY = editor.rightEyebrowTop.get(0).y;
        float[] ys = {topY, editor.rightEyebrowTop.get(1).y, editor.rightEyebrowTop.get(2).y, editor.rightEyebrowTop.get(3).y, editor.rightEyebrowTop.get(4).y};
        Arrays.sort(ys);

        int idx = 0;
        if (topY != ys[0]) {
            if (editor.rightEyebrowTop.get(1).y == ys[0]) {
                idx = 1;
            } else if (editor.rightEyebrowTop.get(2).y == ys[0]) {
                idx = 2;
            } else if (editor.rightEyebrowTop.get(3).y != ys[0] && editor.rightEyebrowTop.get(4).y == ys[0]) {
                idx = 4;
            } else {
                idx = 3;
            }
        }

        float width = (float) Math.sqrt(Math.pow(editor.rightEyebrowTop.get(0).x - editor.rightEyebrowTop.get(4).x, 2.0) + Math.pow(editor.rightEyebrowTop.get(0).y - editor.rightEyebrowTop.get(4).y, 2.0)) + offsetY;
        float height = (float) Math.sqrt(Math.pow(editor.rightEyebrowTop.get(idx).x - editor.rightEyebrowBottom.get(idx).x, 2.0) + Math.pow(editor.rightEyebrowTop.get(idx).y - editor.rightEyebrowBottom.get(idx).y, 2.0)) + extraHeight;

        // rightX and rightY are set even when an early return follows.
        rightX = Math.round((minY - matrixValues[2]) / matrixValues[0]);
        rightY = Math.round(((ys[0] - (float) offsetY) - matrixValues[5]) / matrixValues[4]);

        int w = Math.round(width / matrixValues[0]);
        int h = Math.round(height / matrixValues[4]);

        if (topY == ys[0]) {
            return;
        }

        float halfWidth = w / 2.0f;
        float halfHeight = h / 2.0f;
        float centerX;
        if (rightX < 0) {
            w += rightX;
            centerX = rightX + halfWidth;
            rightX = 0;
        } else {
            centerX = halfWidth;
        }
        float phaseY;
        if (rightY < 0) {
            phaseY = -rightY;
            h += rightY;
            rightY = 0;
        } else {
            phaseY = 0.0f;
        }

        w = Math.min(w, working.getWidth() - rightX);
        h = Math.min(h, working.getHeight() - rightY);
        // Same minimums as the left builds: rightRows stays at least 1 and cells at least 3 pixels
        // wide.
        if (w < 30 || h < 10) {
            return;
        }

        rightPatch = Bitmap.createBitmap(working, rightX, rightY, w, h);
        rightCols = 10;
        float cw = w / 10.0f;
        rightRows = Math.min(h / 10, 30);
        float ch = (float) h / rightRows;
        rightCount = (rightRows + 1) * ((rightCols + 1) * 2);
        rightMesh = new float[rightCount];
        rightOffsets = new float[rightCount];

        for (int i = 0; i < rightCount; i += 2) {
            int pointIndex = i / 2;
            int col = pointIndex % (rightCols + 1);
            float baseX = col * cw;
            float baseY = (pointIndex / (rightCols + 1)) * ch;
            rightMesh[i] = baseX;
            rightMesh[i + 1] = baseY;
            // Only interior columns move; for tilt the offset goes in the y slot, otherwise in the
            // x slot.
            if (col != 0 && col != rightCols) {
                double angle = (baseY + phaseY) * Math.PI / (2.0f * halfHeight);
                float amplitude = (float) Math.sin(angle) * cw;
                if (tool.equalsIgnoreCase(editor.getString(R.string.tilt))) {
                    rightOffsets[i + 1] = (baseX - centerX) * amplitude / halfWidth;
                } else {
                    rightOffsets[i] = (baseX - centerX) * amplitude / halfWidth;
                }
            }
        }
        // Enables the slider even if the left build failed.
        warpEnabled = true;
    }
}
