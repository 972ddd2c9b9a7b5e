/*
 * Restores the stored original picture in the editor, the shared state and the preview. It then
 * resets every adjustment value and its seek bar, and tells the listener the load result is false.
 */
package app.editor2;

import android.os.Handler;
import android.view.View;

import app.listeners.ImageLoadCallback;
import app.state.AppState;

public final class ResetClickListener implements View.OnClickListener {

        public final AdjustImageFragment editor;

        public ResetClickListener(AdjustImageFragment editor) { this.editor = editor;
        }

        @Override
        public final void onClick(View view) {
            editor.originalBitmap = AppState.originalBitmap;
            AppState.editedBitmap = editor.originalBitmap;
            editor.imageView.setImageBitmap(editor.originalBitmap);

            ((ImageLoadCallback) editor.listener).setPreviewBitmap(AppState.editedBitmap);

            // Set before any setProgress call because seek listeners such as WarmthSeekListener
            // skip their redraw while it is true; otherwise each reset bar would rebuild the
            // bitmap.
            editor.ignoreChanges = true;

            editor.contrastValue = 100;
            editor.brightnessValue = 200;
            editor.temperatureValue = 200;
            // Neutral values for the listeners: warmth 100 gives WarmthSeekListener a shift of
            // (100 - 100) / 260 = 0 and a label of 0%.
            editor.warmthValue = 100;
            editor.saturationValue = 100;
            editor.sharpenValue = 0;
            editor.highlightValue = 100;
            editor.shadowValue = 0;

            editor.contrastSeekBar.setProgress(100);
            editor.contrastSeekBar.setValue(editor.contrastValue);

            editor.brightnessSeekBar.setProgress(editor.brightnessValue);
            editor.brightnessSeekBar.setValue(editor.brightnessValue);

            editor.temperatureSeekBar.setProgress(editor.temperatureValue);
            editor.temperatureSeekBar.setValue(editor.temperatureValue);

            editor.saturationSeekBar.setProgress(editor.saturationValue);
            editor.saturationSeekBar.setValue(editor.saturationValue);

            // These four bars get their maximums and go back to their reset values too.
            editor.sharpenSeekBar.setMax(10);
            editor.sharpenSeekBar.setProgress(editor.sharpenValue);
            editor.sharpenSeekBar.setValue(editor.sharpenValue);
            editor.highlightSeekBar.setMax(200);
            editor.highlightSeekBar.setProgress(editor.highlightValue);
            editor.highlightSeekBar.setValue(editor.highlightValue);
            editor.shadowSeekBar.setMax(100);
            editor.shadowSeekBar.setProgress(editor.shadowValue);
            editor.shadowSeekBar.setValue(editor.shadowValue);
            editor.warmthSeekBar.setMax(200);
            editor.warmthSeekBar.setProgress(editor.warmthValue);
            editor.warmthSeekBar.setValue(editor.warmthValue);

            // The no-argument Handler posts to the looper of the thread running onClick, here the
            // UI thread, after 1000 ms.
            new Handler().postDelayed(new ResetFlagRunnable(editor), 1000);

            ((ImageLoadCallback) editor.listener).onLoadResult(false);
        }
}
