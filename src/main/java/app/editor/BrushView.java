/*
 * Touch-driven drawing layer: the configure methods set up one shared Paint for one of six brush
 * styles, onTouchEvent builds a smoothed Path for each stroke, and on finger-up the stroke is
 * drawn into an off-screen bitmap while a copy is pushed to undoStack, which onDraw replays. The
 * color, size and opacity setters all go through setBrushDrawingMode(true) and applyBrushType, so
 * each change rebuilds the paint from brushType, brushSize and opacity. The listener must be a
 * TextEditorManager, because stroke completion casts it to update that manager's item lists and
 * the host activity's controls.
 */
package app.editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;

import app.listeners.EditorHolder;
import app.state.AppState;

import norbevel.photoeditor.makeup.face.Model.Text_items_data;

import java.util.ArrayList;
import java.util.Stack;

@SuppressLint("ViewConstructor")
public final class BrushView extends View {
    /**
     * Default brushType; it equals SOLID_TYPE, so a new view starts with the solid brush.
     */
    private final static int BRUSH_TYPE = 1;
    public final static int NO_MODE = 0;

    /**
     * Values accepted by setBrushType. Any other value matches no case in applyBrushType and
     * leaves the paint and current path as they were.
     */
    private final static int SOLID_TYPE = 1;
    private final static int DASHED_TYPE = 2;
    private final static int DOTS_TYPE = 3;
    private final static int RING_TYPE = 4;
    private final static int GRADIENT_TYPE = 5;
    private final static int RAINBOW_TYPE = 6;

    /**
     * Set by TextEditorManager's constructor. onTouchEvent casts it to TextEditorManager, so any
     * other implementation would throw ClassCastException on touch.
     */
    public BrushViewChangeListener listener;

    /**
     * Canvas over a bitmap created in onSizeChanged. It is null until the view first gets a
     * non-zero size, and ACTION_UP draws every finished stroke into it.
     */
    public Canvas drawingCanvas;
    /**
     * Finished strokes in drawing order; onDraw replays all of them each frame. redoStack is
     * cleared whenever a new stroke starts.
     */
    public final Stack<StrokeEntry> undoStack = new Stack<>();
    public final Stack<StrokeEntry> redoStack = new Stack<>();

    /**
     * One Paint shared by the live stroke and every configure call; StrokeEntry copies it so
     * recorded strokes keep their own settings.
     */
    public final Paint paint = new Paint();

    /**
     * Default widths in pixels. brushSize is applied by the configure methods, while eraserSize is
     * used only by TextEditorManager.enableEraser.
     */
    public float brushSize = 25.0f;
    public float eraserSize = 50.0f;

    /**
     * Last accepted touch point; ACTION_MOVE only advances it after a move of at least 4 px on one
     * axis.
     */
    public float lastX,lastY;
    public Path currentPath;
    public int brushType = BRUSH_TYPE;
    public boolean drawingMode;
    /**
     * Alpha from 0 to 255, set after the color in every configure method, so it overrides any
     * alpha carried by the color passed to setBrushColor.
     */
    public int opacity = 255;

    public BrushView(Context context) {
        super(context, null, 0);
        // A hardware layer gives the view its own offscreen buffer, so CLEAR-mode eraser strokes
        // clear pixels of that buffer only.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        paint.setColor(Color.BLACK);

        // brushType still holds its default here, so this always runs configureSolidBrush, which
        // also creates the first currentPath that onDraw and onTouchEvent need.
        switch(brushType){
            case SOLID_TYPE:
                configureSolidBrush();
                break;
            case DASHED_TYPE:
                configureDashedBrush();
                break;
            case DOTS_TYPE:
                configureDotBrush();
                break;
            case RING_TYPE:
                configureRingBrush();
                break;
            case GRADIENT_TYPE:
                configureGradientBrush();
                break;
            case RAINBOW_TYPE:
                configureRainbowBrush();
                break;
        }
        // Stays hidden until setBrushDrawingMode(true), or setBrushType while in drawing mode,
        // makes it visible.
        this.setVisibility(View.GONE);
    }

    /**
     * Going through setBrushDrawingMode(true) re-runs applyBrushType, which re-applies opacity
     * and, for the gradient brush, rebuilds its shader from the new color.
     */
    public void setBrushColor(@ColorInt int color) {
        paint.setColor(color);
        setBrushDrawingMode(true);
    }

    public void setBrushEraserColor(@ColorInt int color) {
        paint.setColor(color);
        setBrushDrawingMode(true);
    }

    public float getBrushSize() {
        return brushSize;
    }

    /**
     * The new width takes effect through applyBrushType, which also replaces any in-progress path
     * with a fresh one.
     */
    public void setBrushSize(float size) {
        this.brushSize = size;
        setBrushDrawingMode(true);
    }

    public float getEraserSize() {
        return eraserSize;
    }

    public void setBrushEraserSize(float eraserSize) {
        this.eraserSize = eraserSize;
        setBrushDrawingMode(true);
    }


    public int getBrushColor() {
        return paint.getColor();
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
        setBrushDrawingMode(true);
    }

    public int getOpacity() {
        return opacity;
    }

    public void setBrushViewChangeListener(BrushViewChangeListener brushViewChangeListener) {
        listener = brushViewChangeListener;
    }

    /**
     * false only stops onTouchEvent from consuming touches and does not hide the view; true shows
     * the view and reconfigures the paint.
     */
    public void setBrushDrawingMode(boolean brushDrawingMode) {
        this.drawingMode = brushDrawingMode;
        if (drawingMode){
            setVisibility(VISIBLE);
            applyBrushType();
        }
    }

    public boolean getBrushDrawingMode() {
        return drawingMode;
    }

    //PUBLIC FUNCTIONS
    public void setBrushType(int type){
        // The type is always stored, but it is applied only when already in drawing mode;
        // otherwise the next applyBrushType call picks it up.
        this.brushType=type;
        if (drawingMode){
            setVisibility(VISIBLE);
            applyBrushType();
        }
    }
    /**
     * Rebuilds the paint and currentPath for brushType and turns drawing mode on. It also resets
     * the xfermode to SRC_OVER and the width to brushSize, so calling it ends eraser mode set by
     * enableEraser.
     */
    public void applyBrushType(){
        drawingMode = true;
        switch(brushType){
            case SOLID_TYPE:
                configureSolidBrush();
                break;
            case DASHED_TYPE:
                configureDashedBrush();
                break;
            case DOTS_TYPE:
                configureDotBrush();
                break;
            case RING_TYPE:
                configureRingBrush();
                break;
            case GRADIENT_TYPE:
                configureGradientBrush();
                break;
            case RAINBOW_TYPE:
                configureRainbowBrush();
                break;
        }
    }
    public Paint getDrawingPaint() {
        return paint;
    }

    /**
     * Returns the live stacks, not copies, so changes a caller makes to them show up in the next
     * onDraw.
     */
    public Pair<Stack<StrokeEntry>, Stack<StrokeEntry>> getDrawingPath() {
        return new Pair<>(undoStack,redoStack);
    }

    /**
     * Each configure call resets stroke style, joins, caps, width and alpha, so switching brushes
     * never inherits another brush's settings. The solid brush also clears any path effect and
     * shader.
     */
    public void configureSolidBrush(){
        currentPath = new Path();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(brushSize);
        paint.setAlpha(opacity);
        paint.setPathEffect(null);
        paint.setShader(null);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
    }
    public void configureDashedBrush(){
        currentPath = new Path();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(brushSize);
        paint.setAlpha(opacity);
        paint.setShader(null);
        // Draws 38 px, then leaves a 38 px gap, starting at phase 0.
        DashPathEffect dpe = new DashPathEffect(new float[]{38, 38}, 0);
        paint.setPathEffect(dpe);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
    }
    /**
     * Stamps a radius-8 circle every 40 px along the stroke instead of stroking it continuously;
     * ROTATE turns each stamp to follow the path direction.
     */
    public void configureDotBrush(){
        Path p = new Path();
        p.addCircle(0, 0, 8, Path.Direction.CCW);
        currentPath = new Path();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(brushSize);
        paint.setAlpha(opacity);
        paint.setShader(null);
        PathDashPathEffect pdpe = new PathDashPathEffect(p, 40, 0,
                PathDashPathEffect.Style.ROTATE);
        paint.setPathEffect(pdpe);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
    }
    public void configureRingBrush(){
        Path p = new Path();
        currentPath = new Path();
        // The stamp is a circle of radius 28, repeated every 40 px, in its own path, so onDraw
        // never draws it as a stroke.
        p.addCircle(0, 0, 28, Path.Direction.CCW);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(brushSize);
        paint.setAlpha(opacity);
        paint.setShader(null);
        // Uses the same 40 px spacing as the dot brush. With radius 28 each circle is 56 px wide,
        // so neighbours overlap by 16 px.
        PathDashPathEffect pdpe = new PathDashPathEffect(p, 40, 0,
                PathDashPathEffect.Style.ROTATE);
        paint.setPathEffect(pdpe);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
    }
    public void configureGradientBrush(){
        currentPath = new Path();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(brushSize);
        paint.setAlpha(opacity);
        // Stops are transparent, current color, transparent. The color is read after setAlpha, so
        // the middle stop carries the opacity.
        int colors[] = {0, paint.getColor(), 0};
        // The gradient runs from x=30 to x=50 and mirrors, giving vertical stripes that fade in
        // and out every 20 px across the canvas, whatever the stroke direction.
        LinearGradient linearGradient = new LinearGradient(50.0f-20.0f, 0,50.0f,0,  colors, null, Shader.TileMode.MIRROR);
        paint.setShader(linearGradient);
        // Rounds sharp corners of the path with radius 10.
        paint.setPathEffect(new CornerPathEffect(10) );
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
    }
    public void configureRainbowBrush(){
        currentPath = new Path();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(brushSize);
        paint.setAlpha(opacity);
        // The 24 stops are spread evenly, because the positions array passed to the gradient is
        // null.
        ArrayList<String> colorslist = new ArrayList<>();
        colorslist.add("#0000fe");
        colorslist.add("#5151af");
        colorslist.add("#60619e");
        colorslist.add("#72728e");
        colorslist.add("#797886");
        colorslist.add("#5253ac");
        colorslist.add("#3e3ec1");
        colorslist.add("#0e00f1");
        colorslist.add("#2d01d2");
        colorslist.add("#5300ad");
        colorslist.add("#a50259");
        colorslist.add("#be0041");
        colorslist.add("#dc0024");
        colorslist.add("#f0020d");
        colorslist.add("#ff5d04");
        colorslist.add("#fe6302");
        colorslist.add("#fe7100");
        colorslist.add("#ff7c00");
        colorslist.add("#fdb004");
        colorslist.add("#ffe502");
        colorslist.add("#ffbf03");
        colorslist.add("#ff7403");
        colorslist.add("#b3014b");
        colorslist.add("#5301ac");

        int color1 = Color.parseColor(colorslist.get(0));
        int color2 = Color.parseColor(colorslist.get(1));
        int color3 = Color.parseColor(colorslist.get(2));
        int[] gradcolors = new int[colorslist.size()];
        for (int i = 0; i<colorslist.size(); i++){
            gradcolors[i] = Color.parseColor(colorslist.get(i));
        }
        // The axis runs from (30,50) to (0,1050), nearly vertical and about 1000 px long, so the
        // color cycle repeats roughly every 1000 px down the canvas.
        LinearGradient linearGradient = new LinearGradient(30.0f, 50, 0, 1050, gradcolors , null, Shader.TileMode.REPEAT);
        paint.setShader(linearGradient);
        paint.setPathEffect(new CornerPathEffect(1) );
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
    }
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each size change allocates a fresh ARGB_8888 bitmap, so pixels drawn into the previous
        // one are dropped while undoStack is untouched. Zero sizes are skipped because
        // createBitmap rejects them.
        if (w > 0 && h > 0) {
            drawingCanvas = new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888));
        }
    }
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets touches fall through to the views underneath while not drawing.
        if (!drawingMode) {
            return false;
        }

        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Starting a stroke discards the redo history.
                redoStack.clear();
                currentPath.reset();
                currentPath.moveTo(x, y);
                lastX = x;
                lastY = y;

                // hide the editor controls while a stroke is being drawn
                if (listener != null) {
                    EditListener editListener = ((TextEditorManager) listener).listener;
                    if (editListener != null) {
                        ((EditorHolder) editListener).editing.drawingControls.setVisibility(View.GONE);
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                float deltaX = Math.abs(x - lastX);
                float deltaY = Math.abs(y - lastY);

                // Moves under 4 px on both axes are ignored, which cuts jitter and the number of
                // segments.
                if (deltaX >= 4 || deltaY >= 4) {
                    // Uses the previous point as the control and the midpoint as the end. For
                    // example, last (10,10) and now (20,14) gives quadTo(10,10,15,12), a smooth
                    // curve through the samples.
                    currentPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    lastX = x;
                    lastY = y;
                }
                break;

            case MotionEvent.ACTION_UP:
                // Ends the curve at the last accepted point; the up position itself is not added.
                currentPath.lineTo(lastX, lastY);
                // drawingCanvas must exist by now, meaning the view has been laid out with a
                // non-zero size.
                drawingCanvas.drawPath(currentPath, paint);
                // StrokeEntry copies the path and paint, so the reset below and later brush
                // changes do not alter the stored stroke.
                undoStack.push(new StrokeEntry(currentPath,paint));
                currentPath = new Path();
                if (listener != null) {
                    EditListener editListener = ((TextEditorManager) listener).listener;
                    if (editListener != null) {
                        ((EditorHolder) editListener).editing.drawingControls.setVisibility(View.VISIBLE);
                    }
                    // register this brush view as a new editable item
                    TextEditorManager manager = (TextEditorManager) listener;
                    ArrayList removedViews = manager.removedViews;
                    // Drops the most recent entry of removedViews, if there is one.
                    if (removedViews.size() > 0) {
                        removedViews.remove(removedViews.size() - 1);
                    }
                    ArrayList editableViews = manager.editableViews;
                    // Each finished stroke adds this same view again. The matching entry in
                    // textItems keeps those lists index-aligned with editableViews, which
                    // removeTextView relies on.
                    editableViews.add(this);
                    // textItems and fontPaths grow only when the manager has an EditListener.
                    if (manager.listener != null) {
                        editableViews.size();
                        AppState.textItems.add(new Text_items_data());
                        AppState.fontPaths.add(null);
                    }
                }
                break;

        }

        // Other actions, such as cancel or extra pointers, change nothing but still redraw and
        // consume the event.
        invalidate();
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Replays every finished stroke with its own paint, then draws the in-progress one with
        // the current paint; the drawingCanvas bitmap is not drawn here.
        for (StrokeEntry entry : undoStack) {
            canvas.drawPath(entry.path, entry.paint);
        }
        canvas.drawPath(currentPath, paint);
    }

}
