/*
 * Rebuilds the edited image from the fragment's original bitmap on each move, through
 * AdjustImageFragment.changeContrastBrightness with the current contrastScale. It then shows the
 * result, sends it as the preview and stores the progress in highlightValue and the highlight seek
 * bar.
 */
package app.editor2;

import android.graphics.Bitmap;
import android.widget.SeekBar;

import app.state.AppState;
import app.listeners.ImageLoadCallback;

public final class HighlightSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final AdjustImageFragment editor;

    public HighlightSeekListener(AdjustImageFragment adjustImageFragment) {
        this.editor = adjustImageFragment;
    }

    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        AdjustImageFragment adjustImageFragment = this.editor;
        if (!adjustImageFragment.ignoreChanges) {
            // The third argument is progress minus 100: progress 100 gives 0, and progress 0 gives
            // -100.
            Bitmap bitmap = AppState.editedBitmap = AdjustImageFragment.changeContrastBrightness(adjustImageFragment.originalBitmap, adjustImageFragment.contrastScale, (i + 100) - 200);
            adjustImageFragment.imageView.setImageBitmap(bitmap);
            ((ImageLoadCallback) adjustImageFragment.listener).setPreviewBitmap(AppState.editedBitmap);
            adjustImageFragment.highlightValue = i;
            adjustImageFragment.highlightSeekBar.setValue(i);
        }
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
