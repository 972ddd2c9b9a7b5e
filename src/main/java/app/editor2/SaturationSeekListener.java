/*
 * Redraws the fragment's original bitmap into a new ARGB_8888 bitmap through a saturation colour
 * matrix whenever the bar moves. The result is kept as AppState.editedBitmap, shown, and sent as
 * the preview, and the progress is stored in saturationValue and the saturation seek bar.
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

public final class SaturationSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final AdjustImageFragment editor;

    public SaturationSeekListener(AdjustImageFragment adjustImageFragment) {
        this.editor = adjustImageFragment;
    }

    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        AdjustImageFragment adjustImageFragment = this.editor;
        // Skipped while ignoreChanges is set, so nothing is drawn or stored.
        if (!adjustImageFragment.ignoreChanges) {
            Bitmap bitmap = adjustImageFragment.originalBitmap;
            Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            Paint paint = new Paint();
            ColorMatrix colorMatrix = new ColorMatrix();
            // Saturation is progress divided by 100: 0 gives greyscale, 100 leaves colours as they
            // are and 200 doubles their saturation.
            colorMatrix.setSaturation(((float) i) / 100.0f);
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
            AppState.editedBitmap = createBitmap;
            adjustImageFragment.imageView.setImageBitmap(createBitmap);
            ((ImageLoadCallback) adjustImageFragment.listener).setPreviewBitmap(AppState.editedBitmap);
            adjustImageFragment.saturationValue = i;
            adjustImageFragment.saturationSeekBar.setValue(i);
        }
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
