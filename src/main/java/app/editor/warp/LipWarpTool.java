/*
 * Warps the mouth area of the editor's bitmap with a Canvas mesh. A 0–200 slider drives it, and
 * its midpoint of 100 means no change. The first slider touch or step-button press calls initMesh.
 * initMesh maps lip landmarks from view to bitmap coordinates through the photo view's image
 * matrix, copies a region around the lips into cropBitmap, builds per-vertex mesh data and sets
 * ready when it succeeds. Each later progress change scales that data, redraws the crop through
 * drawBitmapMesh and paints it back over workBitmap. onFinish passes workBitmap on success, and
 * release then frees the bitmaps and detaches the slider.
 */
package app.editor.warp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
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

public final class LipWarpTool implements EditTool.EditListener {
    public final ImageEditing editor;
    public final PhotoView photoView;
    public final String toolType;
    public final RangeSeekBarView seekBar;
    /**
     * Mutable ARGB_8888 copy of the original. Every warp is painted into it, and it is what the
     * view shows and what onFinish applies.
     */
    public Bitmap workBitmap;
    public final ArrayList savedStates = new ArrayList();
    /**
     * Nine-entry image matrix of the photo view. Indices 0 and 4 are the x and y scale, and 2 and
     * 5 are the x and y translation, used to turn landmark view coordinates into bitmap pixels.
     */
    public final float[] matrixValues;
    /**
     * x,y pairs in row-major vertex order. The tilt branch stores grid positions here. The lip
     * branch stores displacements, which the slider scales before adding them to each grid
     * position.
     */
    public float[] origPoints;
    /**
     * Per-vertex offsets, allocated and filled only by the tilt branch of initMesh.
     */
    public float[] warpPoints;
    /**
     * Unwarped copy of the lip region, taken once in initMesh. Every slider change redraws from
     * it, so successive warps do not pile up.
     */
    public Bitmap cropBitmap;
    /**
     * Distance of the slider from its midpoint, 0 to 100; initMesh resets it to 0.
     */
    public long lastProgress;
    /**
     * Top-left of the crop in workBitmap pixels, where each warped result is drawn back.
     */
    public int offsetX, offsetY;
    /**
     * The lip branch uses gridCols cells on both axes; gridRows is set only by the tilt branch.
     */
    public int gridCols, gridRows;
    /**
     * Side of one square mesh cell in crop pixels: crop width divided by gridCols.
     */
    public float cellSize;
    /**
     * Length of the vertex arrays, two floats per vertex; 10 by 10 cells give 11*11*2 = 242.
     */
    public int meshSize;
    /**
     * Set by initMesh once a crop and mesh exist. Until then progress changes draw nothing, and
     * each touch or button press retries the setup.
     */
    public boolean ready;
    public final Bitmap originalBitmap;

    /**
     * Copies the original, hooks up the compare card and step buttons, and configures the slider.
     * No mesh is built here; that waits for the first touch.
     */
    public LipWarpTool(Bitmap original, ImageEditing editor, PhotoView photoView, String toolType,
                         RangeSeekBarView seekBar, CardView card, ImageView upButton, ImageView downButton) {
        this.editor = editor;
        this.photoView = photoView;
        this.toolType = toolType;
        this.seekBar = seekBar;

        this.originalBitmap = original;
        this.workBitmap = this.originalBitmap
                .copy(Bitmap.Config.ARGB_8888, true);
        this.matrixValues = new float[9];
        // Read here and again in initMesh, so the crop uses the matrix in force when the mesh is
        // built.
        this.photoView.getImageMatrix().getValues(this.matrixValues);

        this.canvas = new Canvas(this.workBitmap);

        View.OnTouchListener touchListener = new WarpComparePressListener(this);
        // Pressing the card shows the original bitmap until release.
        card.setOnTouchListener(touchListener);

        SeekBar.OnSeekBarChangeListener warpListener = new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0..200 maps to -100..100: progress 150 gives 50 (push out) and 60 gives
                // -40 (pull in).
                int prog = progress - 100;
                if (!ready) {

                    return;
                } else {
                    lastProgress = Math.abs(prog);
                    // The sign is taken before prog is made positive below, and it decides whether
                    // displacements are added or subtracted.
                    boolean popOut = prog >= 0;
                    if (toolType.equalsIgnoreCase(editor.getString(R.string.lipheight)) || toolType.equalsIgnoreCase(editor.getString(R.string.lipsScal))) {
                        prog = Math.abs(prog);
                        // setValue gets the magnitude, so progress 60 and 140 both pass 40.
                        LipWarpTool.this.seekBar.setValue(prog);
                        float[] warpedPoints = new float[meshSize];
                        for (int i = 0; i < meshSize; i += 2) {
                            // Vertex i/2 is split into column and row of a grid gridCols+1
                            // vertices wide. With 10 columns, i=26 is vertex 13, column 2, row 1.
                            int col = (i / 2) % (gridCols + 1);
                            int row2 = (i / 2) / (gridCols + 1);
                            float origX = col * cellSize;
                            float origY = row2 * cellSize;


                            // t runs from 0 to 0.5. At progress 200 under lip height, a vertex
                            // with displacement (0, 12) moves to origY+6.
                            float t = prog / 200f;
                            if (popOut) {
                                // Lip height moves vertices only vertically, while lip scale moves
                                // them along both axes of their displacement.
                                if (toolType.equalsIgnoreCase(editor.getString(R.string.lipheight))) {
                                    //Poputout
                                    warpedPoints[i] = origX;
                                    // Y
                                    warpedPoints[i + 1] = origY + t * origPoints[i + 1];
                                } else if (toolType.equalsIgnoreCase(editor.getString(R.string.lipsScal))) {
                                    //pop out
                                    warpedPoints[i] = origX + t * origPoints[i];
                                    // Y
                                    warpedPoints[i + 1] = origY + t * origPoints[i + 1];
                                }
                            } else {
                                // Below the midpoint the same displacement is subtracted, pulling
                                // vertices toward the crop centre instead of pushing them away.
                                if (toolType.equalsIgnoreCase(editor.getString(R.string.lipheight))) {
                                    warpedPoints[i] = origX;
                                    // Y
                                    warpedPoints[i + 1] = origY - t * origPoints[i + 1];
                                } else if (toolType.equalsIgnoreCase(editor.getString(R.string.lipsScal))) {
                                    warpedPoints[i] = origX - t * origPoints[i];
                                    // Y
                                    warpedPoints[i + 1] = origY - t * origPoints[i + 1];
                                }
                            }
                        }
                        // A fresh bitmap the crop's size receives the mesh-drawn result. If it
                        // isn't mutable, it is swapped for a mutable copy of the crop so a Canvas
                        // can draw into it.
                        Bitmap outBitmap = Bitmap.createBitmap(cropBitmap.getWidth(),
                                cropBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        if (!outBitmap.isMutable()) {
                            outBitmap.recycle();
                            Bitmap copy = cropBitmap.copy(Bitmap.Config.ARGB_8888, true);
                            outBitmap = copy;
                        }
                        Canvas tempCanvas = new Canvas(outBitmap);
                        // Stretches the unwarped crop over the moved vertices; both mesh
                        // dimensions are gridCols, matching the square mesh built in initMesh.
                        tempCanvas.drawBitmapMesh(cropBitmap, gridCols, gridCols,
                                warpedPoints, 0, null, 0, null);
                        // Pastes the warped crop over workBitmap at the crop's origin. outBitmap
                        // is recycled right after, since it served only this draw.
                        canvas.drawBitmap(outBitmap, offsetX, offsetY, null);
                        outBitmap.recycle();
                        // workBitmap changed in place, so the view must be told to redraw.
                        photoView.invalidate();

                    }
                }
            }

            // The mesh is built on the first drag, using the view's matrix at that moment.
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (!ready) {
                    LipWarpTool.this.initMesh(LipWarpTool.this);
                }
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                // If initMesh could not build a crop, the slider snaps back to its midpoint with
                // value 0 so it shows no change.
                if (!ready) {
                    LipWarpTool.this.seekBar.setProgress(100);
                    LipWarpTool.this.seekBar.setValue(0);
                    return;
                }
            }
        };


        // Max is set to 200 before progress moves to 100, so the slider opens at its midpoint. The
        // listener is attached only afterwards, so these calls draw nothing.
        seekBar.setProgress(0);
        seekBar.setValue(0);
        seekBar.setMax(200);
        seekBar.setProgress(100);
        seekBar.setValue(0);

        seekBar.setOnSeekBarChangeListener(warpListener);
        photoView.setImageBitmap(this.workBitmap);

        upButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!ready) {
                    LipWarpTool.this.initMesh(LipWarpTool.this);
                }
                // Steps progress by one within 0..max; at either end the button has no further
                // effect.
                if (seekBar.getProgress() < seekBar.getMax()) {
                    seekBar.setProgress(seekBar.getProgress() + 1);
                }


            }
        });
        downButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!ready) {
                    LipWarpTool.this.initMesh(LipWarpTool.this);
                }

                if (seekBar.getProgress() > 0) {
                    seekBar.setProgress(seekBar.getProgress() - 1);
                }


            }
        });

    }


    // Crops the area around the face landmarks for the current tool and builds its mesh points.
    public static void initMesh(LipWarpTool tool) {
        // lastProgress restarts at 0, and the matrix is re-read so the crop lines up with the view
        // as it is now.
        tool.lastProgress = 0;
        tool.photoView.getImageMatrix().getValues(tool.matrixValues);
        // The landmark lists must hold exactly 9, 9, 11 and 9 points; any other count leaves ready
        // false.
        if (tool.editor.upperLipBottom.size() == 9 && tool.editor.lowerLipTop.size() == 9 && tool.editor.upperLipTop.size() == 11 && tool.editor.lowerLipBottom.size() == 9) {
            if (tool.toolType.equalsIgnoreCase(tool.editor.getString(R.string.tilt))) {
                // Margins scale with faceWidth relative to 398. faceWidth 199 gives upPadding 4,
                // xPadding 15, rightOffset 5 and a left margin of 10.
                int upPadding = (int) (8.0d * tool.editor.faceWidth / 398.0);
                int xPadding = (int) (30.0d * tool.editor.faceWidth / 398.0);
                int rightOffset = (int) (10.0d * tool.editor.faceWidth / 398.0);
                float paddingX = tool.editor.upperLipTop.get(0).x - ((int) (20.0d * tool.editor.faceWidth / 398.0));
                float paddingY = tool.editor.upperLipTop.get(0).x;
                float[] highestPoints = new float[tool.editor.upperLipTop.size()];

                for (int i = 0; i < tool.editor.upperLipTop.size(); i++) {
                    highestPoints[i] = tool.editor.upperLipTop.get(i).y;
                }
                // After sorting, the first entry is the smallest y of the upper lip top, its
                // topmost point on screen, which sets the crop's top.
                Arrays.sort(highestPoints);
                float minWidth = highestPoints[0];
                for (int i = 0; i < tool.editor.upperLipTop.size(); i++) {
                    float y = tool.editor.upperLipTop.get(i).y;

                }
                float lastWidth = (float) Math.sqrt(Math.pow(tool.editor.upperLipTop.get(0).x - tool.editor.upperLipTop.get(10).x, 2.0) + Math.pow(tool.editor.upperLipTop.get(0).y - tool.editor.upperLipTop.get(10).y, 2.0));
                float minHeight = (float) Math.sqrt(Math.pow(tool.editor.upperLipTop.get(4).x - tool.editor.upperLipBottom.get(5).x, 2.0) + Math.pow(tool.editor.upperLipTop.get(4).y - tool.editor.upperLipBottom.get(5).y, 2.0)) + ((float) rightOffset);
                // View coordinates become bitmap pixels by subtracting translation and dividing by
                // scale: x 300 with translation 50 and scale 2 gives 125.
                tool.offsetX = Math.round((paddingX - tool.matrixValues[2]) / tool.matrixValues[0]);
                tool.offsetY = Math.round(((minWidth - ((float) upPadding)) - tool.matrixValues[5]) / tool.matrixValues[4]);
                // height holds the crop width and heightRange the crop height, both in bitmap
                // pixels.
                int height = Math.round((lastWidth + ((float) xPadding)) / tool.matrixValues[0]);
                int heightRange = Math.round(minHeight / tool.matrixValues[4]);
                float halfWidth = ((float) height) / 2.0f;
                float halfHeight = ((float) heightRange) / 2.0f;
                float warpCenterX = halfWidth;
                // A crop starting left of the image is trimmed. The overflow comes off the width
                // and the warp centre shifts with it: offsetX -6 turns width 100 into 94 and
                // centre 50 into 44.
                if (tool.offsetX < 0) {
                    height += tool.offsetX;
                    warpCenterX += tool.offsetX;
                    tool.offsetX = 0;
                }
                float dx = 0.0f;
                // When the crop starts above the image, dx keeps the rows cut off, so the sine
                // below stays in phase with the uncut region.
                if (tool.offsetY < 0) {
                    dx = (float) (-tool.offsetY);
                    heightRange += tool.offsetY;
                    tool.offsetY = 0;
                }
                // Clamping keeps the rectangle inside workBitmap, which createBitmap with a source
                // region requires. Regions under 30 by 20 pixels are dropped.
                height = Math.min(height, tool.workBitmap.getWidth() - tool.offsetX);
                heightRange = Math.min(heightRange, tool.workBitmap.getHeight() - tool.offsetY);
                if (height < 30 || heightRange < 20) {
                    return;
                }
                tool.cropBitmap = Bitmap.createBitmap(tool.workBitmap, tool.offsetX, tool.offsetY, height, heightRange);
                tool.gridCols = 10;
                float dw = ((float) height) / ((float) tool.gridCols);
                // Ten columns, plus one row per ten pixels of height up to 30. A height of 200
                // gives 20 rows and meshSize 11*21*2 = 462.
                tool.gridRows = Math.min(heightRange / 10, 30);
                float dh = ((float) heightRange) / ((float) tool.gridRows);
                tool.meshSize = (tool.gridCols + 1) * ((tool.gridRows + 1) * 2);
                tool.origPoints = new float[tool.meshSize];
                tool.warpPoints = new float[tool.meshSize];
                for (int i2 = 0; i2 < tool.meshSize; i2 += 2) {
                    int col = (i2 / 2) % (tool.gridCols + 1);
                    int row = (i2 / 2) / (tool.gridCols + 1);
                    float origX = ((float) col) * dw;
                    float origY = ((float) row) * dh;
                    tool.origPoints[i2] = origX;
                    tool.origPoints[i2 + 1] = origY;
                    // Edge columns keep a zero offset, pinning the crop's left and right sides.
                    if (col != 0 && col != tool.gridCols) {
                        float[] fArr;
                        if (tool.toolType.equalsIgnoreCase(tool.editor.getString(R.string.tilt))) {
                            fArr = tool.warpPoints;
                            float f = origY + dx;
                            double d = (double) f;
                            Double.isNaN(d);
                            f = halfHeight * 2.0f;
                            double d2 = (double) f;
                            Double.isNaN(d2);
                            // Offset is sin(pi*(origY+dx)/height) * dw *
                            // (origX-warpCenterX)/halfWidth. It is zero at top and bottom, peaks
                            // mid-height and flips sign across the centre. With dw 20, origX 160,
                            // centre 100 and halfWidth 100, a mid-height vertex gets 12.
                            fArr[i2 + 1] = (((origX - warpCenterX) * (((float) Math.sin((3.141592653589793d * d) / d2)) * dw)) / halfWidth) / 1.0f;
                        } else {
                            fArr = tool.warpPoints;
                            float f2 = origY + dx;
                            double d3 = (double) f2;
                            Double.isNaN(d3);
                            f2 = halfHeight * 2.0f;
                            double d4 = (double) f2;
                            Double.isNaN(d4);
                            fArr[i2] = (((origX - warpCenterX) * (((float) Math.sin((3.141592653589793d * d3) / d4)) * dw)) / halfWidth) / 1.0f;
                            i2 += 2;
                        }
                    }
                }
                tool.ready = true;
                return;
            } else if (tool.toolType.equalsIgnoreCase(tool.editor.getString(R.string.lipheight)) || tool.toolType.equalsIgnoreCase(tool.editor.getString(R.string.lipsScal))) {
                // Margins scale with faceWidth relative to 345; faceWidth 345 gives radius 20,
                // leftOffset 60 and upfalls 40.
                int radius = (int) (20.0d * tool.editor.faceWidth / 345.0);
                int leftOffset = (int) (60.0d * tool.editor.faceWidth / 345.0);
                int upfalls = (int) (40.0d * tool.editor.faceWidth / 345.0);
                if (tool.editor.upperLipBottom.size() <= 9 && tool.editor.lowerLipTop.size() <= 9) {
                    // The left edge sits radius pixels left of upper-lip-bottom point 0. The top
                    // is leftOffset above lower-lip-top point 8. The side is the upper lip's
                    // corner-to-corner distance plus upfalls.
                    float bottomLeftX = tool.editor.upperLipBottom.get(0).x - ((float) radius);
                    float bottomLeftY = tool.editor.lowerLipTop.get(8).y;
                    float centerDistance = (float) Math.sqrt(Math.pow(tool.editor.upperLipBottom.get(4).x - tool.editor.lowerLipTop.get(4).x, 2.0) + Math.pow(tool.editor.upperLipBottom.get(4).y - tool.editor.lowerLipTop.get(4).y, 2.0));
                    float diagonalDist = (float) Math.sqrt(Math.pow(tool.editor.upperLipBottom.get(0).x - tool.editor.upperLipBottom.get(8).x, 2.0) + Math.pow(tool.editor.upperLipBottom.get(0).y - tool.editor.upperLipBottom.get(8).y, 2.0)) + ((float) upfalls);
                    // Unlike the tilt branch, the view's padding is also removed before dividing
                    // by scale.
                    tool.offsetX = (int) (((bottomLeftX - tool.matrixValues[2]) - ((float) tool.photoView.getPaddingLeft())) / tool.matrixValues[0]);
                    tool.offsetY = (int) ((((bottomLeftY - ((float) leftOffset)) - tool.matrixValues[5]) - ((float) tool.photoView.getPaddingTop())) / tool.matrixValues[4]);
                    // Both far edges add the same diagonalDist, so the region is square in view
                    // space.
                    int topRightX = (int) ((((bottomLeftX + diagonalDist) - tool.matrixValues[2]) - ((float) tool.photoView.getPaddingLeft())) / tool.matrixValues[0]);
                    int topRightXAlt = (int) (((((bottomLeftY - ((float) leftOffset)) + diagonalDist) - tool.matrixValues[5]) - ((float) tool.photoView.getPaddingTop())) / tool.matrixValues[4]);
                    // Setup stops if a far edge falls before pixel 1 or the start lies beyond the
                    // original's width or height.
                    if (topRightX < 1) {
                        return;
                    }
                    if (topRightXAlt >= 1 && tool.offsetX < tool.originalBitmap.getWidth()) {
                        if (tool.offsetY >= tool.originalBitmap.getHeight()) {
                            return;
                        }
                        tool.ready = true;
                        // Drawing workBitmap at negative offsets into a new zero-filled bitmap
                        // copies the region without createBitmap's source-bounds limits. Any part
                        // outside the image stays transparent.
                        tool.cropBitmap = Bitmap.createBitmap(topRightX - tool.offsetX, topRightXAlt - tool.offsetY, Bitmap.Config.ARGB_8888);
                        Canvas tempCanvas = new Canvas(tool.cropBitmap);
                        tempCanvas.drawBitmap(tool.workBitmap, (float) (-tool.offsetX), (float) (-tool.offsetY), null);

                        // One cell per 5 pixels of width, at most 10: width 120 gives 10 and width
                        // 30 gives 6.
                        tool.gridCols = Math.min((int) (((float) (topRightX - tool.offsetX)) / 5.0f), 10);
                        tool.meshSize = (tool.gridCols + 1) * 2 * (tool.gridCols + 1);
                        tool.origPoints = new float[tool.meshSize];
                        tool.cellSize = ((float) tool.cropBitmap.getWidth()) / ((float) tool.gridCols);
                        tool.cropBitmap.getHeight();
                        // centerX serves as the falloff radius and centerY as the centre on both
                        // axes; both are half the crop width.
                        float centerX = ((float) tool.cropBitmap.getWidth()) / 2.0f;
                        float centerY = ((float) tool.cropBitmap.getWidth()) / 2.0f;

                        for (int i3 = 0; i3 < tool.meshSize; i3 += 2) {
                            int col = (i3 / 2) % (tool.gridCols + 1);
                            int row = (i3 / 2) / (tool.gridCols + 1);
                            float distX = (((float) col) * tool.cellSize) - centerY;
                            float distY = (((float) row) * tool.cellSize) - centerY;
                            float distance = (float) Math.sqrt(Math.pow(distX, 2.0) + Math.pow(distY, 2.0));

                            // Vertices inside the radius get their offset from the centre scaled
                            // by (radius-distance)/radius, and the rest get zero. At width 100,
                            // vertex (50, 80) is 30 away, so the ratio is 0.4 and the displacement
                            // is (0, 12).
                            if (distance < centerX) {

                                float distRatio = (centerX - distance) / centerX;
                                tool.origPoints[i3] = distX * distRatio;
                                tool.origPoints[i3 + 1] = distY * distRatio;
                            } else {
                                tool.origPoints[i3] = 0.0f;
                                tool.origPoints[i3 + 1] = 0.0f;
                            }
                        }
                    }
                } else {
                    return;
                }
            } else {
                return;
            }
        }
    }

    /**
     * Draws onto workBitmap; the slider listener paints each warped crop through it.
     */
    public Canvas canvas;

    @Override
    public void onFinish(boolean success) {
        if (success) {
            Bitmap bitmap = this.workBitmap;
            ImageEditing.applyBitmap(bitmap);
            this.release();
        } else {
            this.release();
        }
    }

    public void release() {
        // Deletes tool_0.png through the editor, then frees the crop only if one exists and is not
        // already recycled.
        this.editor.deleteFile("tool_0.png");
        if (this.cropBitmap != null && !this.cropBitmap.isRecycled()) {
            this.cropBitmap.recycle();
        }
        this.workBitmap.recycle();
        this.savedStates.clear();
        // Detaching the listener stops later progress changes from drawing into the recycled
        // workBitmap.
        this.seekBar.setOnSeekBarChangeListener(null);


        // The view is pointed back at currentBitmap so it no longer shows the recycled workBitmap.
        this.photoView.setImageBitmap(ImageEditing.currentBitmap);
    }
}
