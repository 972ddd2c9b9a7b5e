package app.crop;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * The zoom attacher of the editor's PhotoView: pinch zooms and one finger pans the photo through
 * the image matrix (base fit matrix, then the user's zoom). While a body tool sets dragListener or
 * brushListener, one finger goes to that tool instead, in bitmap coordinates, with action 0 (down),
 * 1 (move) or 2 (up).
 */
public class PhotoViewAttacher implements View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener {

    /**
     * A body tool that takes one-finger touches: as dragListener it gets onDrag (the height band),
     * as brushListener onBrushEvent (paint skin; scale is the current zoom).
     */
    public interface BrushListener {
        default void onDrag(float x, float y, float rawX, int action) {
        }

        default void onBrushEvent(float x, float y, float scale, int action) {
        }
    }

    public final ImageView imageView;
    /** Fits the drawable into the view; the user's zoom is applied after it. */
    public final Matrix baseMatrix = new Matrix();
    public final Matrix suppMatrix = new Matrix();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public BrushListener dragListener;
    public BrushListener brushListener;
    public float minimumScale = 1.0F;
    public float maximumScale = 4.0F;
    private final ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), this);
    }

    /** Refits the drawable to the view and drops the zoom. */
    public void update() {
        Drawable drawable = imageView.getDrawable();
        baseMatrix.reset();
        suppMatrix.reset();
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        if (drawable != null && viewWidth > 0 && viewHeight > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    public Matrix getDisplayMatrix() {
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(suppMatrix);
        return matrix;
    }

    /** The photo's bounds in view coordinates, or null without a drawable. */
    public RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getDisplayMatrix().mapRect(rect);
        return rect;
    }

    public float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Zooms to scale around the view point (focusX, focusY). */
    public void zoomTo(float scale, float focusX, float focusY, boolean animate) {
        float factor = scale / getScale();
        suppMatrix.postScale(factor, factor, focusX, focusY);
        apply();
    }

    /** The view x of the bitmap column x. */
    public float toViewX(float x) {
        float[] values = new float[9];
        getDisplayMatrix().getValues(values);
        return values[Matrix.MTRANS_X] + x * values[Matrix.MSCALE_X];
    }

    private void apply() {
        imageView.setImageMatrix(getDisplayMatrix());
    }

    /** Moves the display from one matrix to another, for example back to baseMatrix. */
    public class ScaleRunnable implements Runnable {
        public final Matrix from;
        public final Matrix to;
        public final float focusX;
        public final float focusY;

        public ScaleRunnable(Matrix from, Matrix to, float focusX, float focusY) {
            this.from = new Matrix(from);
            this.to = new Matrix(to);
            this.focusX = focusX;
            this.focusY = focusY;
        }

        @Override
        public void run() {
            // display = supp x base, so the target zoom is to x base^-1.
            Matrix inverse = new Matrix();
            baseMatrix.invert(inverse);
            suppMatrix.set(inverse);
            suppMatrix.postConcat(to);
            apply();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getPointerCount() == 1 && (dragListener != null || brushListener != null)) {
            int action = event.getActionMasked() == MotionEvent.ACTION_DOWN ? 0
                    : event.getActionMasked() == MotionEvent.ACTION_MOVE ? 1 : 2;
            Matrix inverse = new Matrix();
            getDisplayMatrix().invert(inverse);
            float[] point = {event.getX() - imageView.getPaddingLeft(), event.getY() - imageView.getPaddingTop()};
            inverse.mapPoints(point);
            if (dragListener != null) {
                dragListener.onDrag(point[0], point[1], event.getRawX(), action);
            } else {
                brushListener.onBrushEvent(point[0], point[1], getScale(), action);
            }
            return true;
        }
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && getScale() > minimumScale) {
            suppMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            apply();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = Math.max(minimumScale, Math.min(maximumScale, getScale() * detector.getScaleFactor()));
        zoomTo(scale, detector.getFocusX(), detector.getFocusY(), false);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        if (getScale() <= minimumScale) {
            suppMatrix.reset();
            apply();
        }
    }
}
