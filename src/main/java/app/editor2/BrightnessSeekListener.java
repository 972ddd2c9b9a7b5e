/*
 * Re-renders the adjust panel's image whenever the brightness bar moves, unless the fragment's
 * ignoreChanges flag is set. It reads originalBitmap and contrastScale from the fragment, writes
 * the result to AppState.editedBitmap, the fragment's image view and the host preview, and stores
 * the new progress back in the fragment.
 */
package app.editor2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.widget.SeekBar;

import app.state.AppState;

import app.listeners.ImageLoadCallback;

public final class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final AdjustImageFragment host;

    public BrightnessSeekListener(AdjustImageFragment fragment) {
        host = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!host.ignoreChanges) {
            Bitmap src = host.originalBitmap;

            // Offset added to each color channel: progress 200 gives 0, 250 gives +50 and 0 gives
            // -200, with results clamped to 0..255.
            float brightness = progress - 200;

            ColorMatrix brightnessMatrix = new ColorMatrix(new float[]{
                    1, 0, 0, 0, brightness, 0, 1, 0, 0, brightness,
                    0, 0, 1, 0, brightness, 0, 0, 0, 1, 0});

            ColorMatrix contrastMatrix = new ColorMatrix();

            float contrast = host.contrastScale;
            contrastMatrix.set(new float[]{
                            contrast, 0.0F, 0.0F, 0.0F, brightness, 0.0F,
                            contrast, 0.0F, 0.0F, brightness, 0.0F, 0.0F, contrast,
                            0.0F, brightness, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F}
            );

            // The source is drawn through the brightness filter into a new bitmap of the same size
            // and config, so originalBitmap itself stays unchanged.
            Bitmap resultBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
            Canvas canvas = new Canvas(resultBitmap);

            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(brightnessMatrix));
            canvas.drawBitmap(src, 0, 0, paint);
            // Kept in AppState so the compare button can restore it on release; host.listener must
            // already be an ImageLoadCallback, as the next line casts and calls it without a null
            // check.
            AppState.editedBitmap = resultBitmap;
            host.imageView.setImageBitmap(resultBitmap);
            ((ImageLoadCallback) host.listener).setPreviewBitmap(AppState.editedBitmap);
            host.brightnessValue = progress;
            host.brightnessSeekBar.setValue(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
