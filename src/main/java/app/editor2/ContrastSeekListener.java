/*
 * Re-renders the image when the contrast bar moves, unless ignoreChanges is set, by scaling the
 * color channels of a copy of the fragment's originalBitmap. The result goes to
 * AppState.editedBitmap, the fragment's image view and the host preview, and the progress is
 * stored in contrastValue.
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

public final class ContrastSeekListener implements SeekBar.OnSeekBarChangeListener {


    public final AdjustImageFragment host;

    public ContrastSeekListener(AdjustImageFragment owner) {
        host = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int value, boolean fromUser) {

        if (!host.ignoreChanges) {

            Bitmap src = host.originalBitmap;
            // Progress maps to a channel scale: 100 gives 1.0 and leaves the image unchanged, 50
            // halves each channel so 200 becomes 100, and 200 doubles it with results clamped at
            // 255.
            float contrast = value / 100.0f;

            float[] contrastMatrix = new float[]{
                    contrast, 0, 0, 0, 0,
                    0, contrast, 0, 0, 0,
                    0, 0, contrast, 0, 0,
                    0, 0, 0, 1, 0
            };
            ColorMatrix saturationMatrix = new ColorMatrix();

            saturationMatrix.setSaturation(0);

            // set replaces every entry, so the filter built from this matrix is the contrast scale
            // above alone.
            saturationMatrix.set(contrastMatrix);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(saturationMatrix);
            Paint paint = new Paint();
            paint.setColorFilter(filter);
            // A mutable ARGB_8888 copy is needed because a Canvas can only draw into a mutable
            // bitmap.
            Bitmap bitmap = src.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(bitmap, 0, 0, paint);

            AppState.editedBitmap = bitmap;
            host.imageView.setImageBitmap(bitmap);

            ((ImageLoadCallback) host.listener).setPreviewBitmap(AppState.editedBitmap);
            host.contrastValue = value;
            host.contrastSeekBar.setValue(value);

        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
