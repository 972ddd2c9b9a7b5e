/*
 * Finishes BrushEditor setup. On its own thread it fills the source layer with AppState.colors[0]
 * and renders the pipeline into baseBitmap. It then posts the paint, bitmap and view setup to the
 * editor's handler. onBrushEvent and restoreStep rely on the paints, strokeCanvas and layers
 * created here.
 */
package app.bodyheight;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

import app.state.AppState;

public final class InitTask implements Runnable {

    public final BrushEditor editor;

    public InitTask(BrushEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void run() {
        this.editor.sourceCanvas.drawColor(AppState.colors[0]);
        this.editor.baseBitmap = this.editor.pipeline.render();
        // If the render comes back recycled, nothing is posted, so the brush listener is never
        // attached.
        if (!this.editor.baseBitmap.isRecycled()) {
            // baseCanvas needs a mutable bitmap, so an immutable render is swapped for a copy.
            if (!this.editor.baseBitmap.isMutable()) {
                Bitmap tempBitmap = this.editor.baseBitmap.copy(Bitmap.Config.ARGB_8888, true);
                this.editor.baseBitmap.recycle();
                this.editor.baseBitmap = tempBitmap;
            }
            this.editor.baseCanvas = new Canvas(this.editor.baseBitmap);
            this.editor.handler.post(new Runnable() {

                @Override
                public final void run() {
                    editor.swatchAdapter.listener = editor.listener;
                    editor.brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    // With this shader, stroke pixels take baseBitmap's pixels at their own
                    // coordinates instead of one flat colour.
                    editor.brushPaint.setShader(new BitmapShader(editor.baseBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                    editor.brushPaint.setStyle(Paint.Style.STROKE);
                    editor.brushPaint.setStrokeJoin(Paint.Join.ROUND);
                    editor.brushPaint.setStrokeCap(Paint.Cap.ROUND);
                    editor.eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    // CLEAR removes stroke pixels, which brings back the original in layer 0
                    // underneath.
                    editor.eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    editor.eraserPaint.setStyle(Paint.Style.STROKE);
                    editor.eraserPaint.setStrokeJoin(Paint.Join.ROUND);
                    editor.eraserPaint.setStrokeCap(Paint.Cap.ROUND);
                    editor.maskPaint = new Paint();
                    editor.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    // Sets RGB to white and takes alpha from the red channel; restoreStep uses it
                    // with DST_IN to turn a saved step file back into stroke coverage.
                    editor.maskPaint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{0.0F, 0.0F, 0.0F, 0.0F, 255.0F, 0.0F, 0.0F, 0.0F, 0.0F, 255.0F, 0.0F, 0.0F, 0.0F, 0.0F, 255.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F})));
                    editor.overlayPaint = new Paint();
                    // Copies each pixel's alpha into R, G and B at full opacity, giving the grey
                    // map that SaveTask writes, since JPEG keeps no alpha.
                    editor.overlayPaint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 255.0F})));
                    // Brush mode is the default, matching colorToggled false.
                    editor.activePaint = editor.brushPaint;
                    Bitmap bitmap = editor.originalBitmap;
                    editor.strokeBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Bitmap strokeBmp = editor.strokeBitmap;
                    if (!strokeBmp.isMutable()) {
                        strokeBmp = editor.strokeBitmap.copy(Bitmap.Config.ARGB_8888, true);
                        editor.strokeBitmap.recycle();
                        editor.strokeBitmap = strokeBmp;
                    }

                    editor.maxDimension = Math.max(bitmap.getWidth(), bitmap.getHeight());
                    editor.strokeCanvas = new Canvas(editor.strokeBitmap);
                    editor.layers[0] = new BitmapDrawable(editor.editor.getResources(), bitmap);
                    editor.layers[1] = new BitmapDrawable(editor.editor.getResources(), editor.strokeBitmap);
                    LayerDrawable layerDrawable = new LayerDrawable(editor.layers);
                    editor.photoView.setImageDrawable(layerDrawable);
                    // Attached only after everything onBrushEvent uses has been created.
                    editor.photoView.getAttacher().brushListener = editor;
                    // Full opacity matches the slider at 100, which OpacityListener maps to 255.
                    editor.alpha = 255;
                    editor.seekBar.setProgress(100);
                    editor.seekBar.setValue(100);
                    editor.seekBar.setOnSeekBarChangeListener(new OpacityListener(editor));
                    View.OnTouchListener touchListener = new AlphaTouchListener(editor);
                    editor.cardView.setOnTouchListener(touchListener);
                    editor.layers[1].setAlpha(255);
                }
            });
        }

    }
}
