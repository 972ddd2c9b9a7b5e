/*
 * Rebuilds the edited image from the fragment's original bitmap whenever the bar moves, giving it
 * soft transparent edges whose width follows the progress. A rectangle inset by the progress on
 * all sides is drawn into an empty bitmap of the same size with a blur mask filter. The original
 * is then drawn over it with SRC_IN, so only the pixels under that soft shape stay. The result
 * becomes AppState.editedBitmap, is shown in the fragment's image view and sent to its listener as
 * the preview, and the progress is kept in shadowValue and the shadow seek bar.
 */
package app.editor2;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.widget.SeekBar;

import app.state.AppState;
import app.listeners.ImageLoadCallback;

public final class BlurSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final AdjustImageFragment editor;

    public BlurSeekListener(AdjustImageFragment adjustImageFragment) {
        this.editor = adjustImageFragment;
    }

    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        AdjustImageFragment adjustImageFragment = this.editor;
        // While the fragment's ignoreChanges is set, a move does nothing at all, not even updating
        // shadowValue.
        if (!adjustImageFragment.ignoreChanges) {
            Bitmap bitmap = adjustImageFragment.originalBitmap;
            try {
                Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                Canvas canvas = new Canvas(createBitmap);
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                float f = (float) i;
                // The blur radius in pixels equals the progress value.
                // At 0 there is no blur: the full rectangle gives back the original.
                if (i > 0) {
                    paint.setMaskFilter(new BlurMaskFilter(f, BlurMaskFilter.Blur.NORMAL));
                }
                // Example: a 1000 by 800 image at progress 20 gives the corners (20,20), (980,20),
                // (980,780) and (20,780).
                Path path = new Path();
                path.moveTo(f, f);
                path.lineTo(canvas.getWidth() - i, f);
                path.lineTo(canvas.getWidth() - i, canvas.getHeight() - i);
                path.lineTo(f, canvas.getHeight() - i);
                path.lineTo(f, f);
                path.close();
                canvas.drawPath(path, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
                bitmap = createBitmap;
            } catch (Exception e) {
                e.printStackTrace();
                bitmap = AppState.editedBitmap;
                if (bitmap == null) {
                    bitmap = adjustImageFragment.originalBitmap;
                }
            }
            AppState.editedBitmap = bitmap;
            adjustImageFragment.imageView.setImageBitmap(bitmap);
            ((ImageLoadCallback) adjustImageFragment.listener).setPreviewBitmap(AppState.editedBitmap);
            adjustImageFragment.shadowValue = i;
            adjustImageFragment.shadowSeekBar.setValue(i);
        }
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
