/*
 * Redraws the editor's picture with a warm colour tint whenever the warmth bar moves. The new
 * bitmap is stored as the edited picture, shown and sent to the preview, and the value, label and
 * bar are updated.
 */
package app.editor2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.widget.SeekBar;

import app.listeners.ImageLoadCallback;
import app.state.AppState;

public final class WarmthSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final AdjustImageFragment editor;

    public WarmthSeekListener(AdjustImageFragment editor) { this.editor = editor;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!editor.ignoreChanges) {
            // Always tints the untouched original, so moving the bar back and forth does not stack
            // tints.
            Bitmap source = editor.originalBitmap;
            // Example: progress 200 gives 100 / 260 ≈ 0.385. An opaque pixel's red then rises by
            // about 0.385 × 255 ≈ 98, green by 49 and blue by 25. Progress 0 lowers them by the
            // same amounts.
            float shift = (progress - 100) / 260.0f;
            // Warm tint: red, green and blue raised by shift, shift / 2 and shift / 4 of alpha;
            // progress 100 is no tint.
            ColorMatrix matrix = new ColorMatrix(new float[]{
                    1.0f, 0.0f, 0.0f, shift, 0.0f,
                    0.0f, 1.0f, 0.0f, shift / 2.0f, 0.0f,
                    0.0f, 0.0f, 1.0f, shift / 4.0f, 0.0f,
                    0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
            // Each change allocates a fresh bitmap with the source's size and config.
            Bitmap bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            canvas.drawBitmap(source, 0.0f, 0.0f, paint);
            AppState.editedBitmap = bitmap;
            editor.imageView.setImageBitmap(bitmap);
            ((ImageLoadCallback) editor.listener).setPreviewBitmap(AppState.editedBitmap);
            editor.warmthValue = progress;
            // The label shows the offset from neutral, so progress 200 reads "100%".
            editor.warmthValueText.setText(progress - 100 + "%");
            editor.warmthSeekBar.setValue(progress);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

}
