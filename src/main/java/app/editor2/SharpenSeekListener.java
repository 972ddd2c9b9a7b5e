package app.editor2;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicConvolve3x3;
import android.widget.SeekBar;

import app.state.AppState;
import app.listeners.ImageLoadCallback;

/**
 * Every progress change starts its own thread with no cancellation. Results can finish in any
 * order; only the one for the bar's present position is shown and kept.
 */
public final class SharpenSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final AdjustImageFragment editor;

    public final class SharpenThread extends Thread {
        public final int progress;
        public final SharpenSeekListener seekListener;
        // The sharpened copy, handed to the UI thread.
        public Bitmap result;

        public SharpenThread(SharpenSeekListener sharpenSeekListener, int i) {
            this.seekListener = sharpenSeekListener;
            this.progress = i;
        }

        /**
         * Runs off the UI thread. It convolves the original image and posts the result to the
         * view, which keeps it in AppState.
         */
        public final void run() {
            SharpenSeekListener sharpenSeekListener = this.seekListener;
            AdjustImageFragment adjustImageFragment = sharpenSeekListener.editor;
            Bitmap bitmap = adjustImageFragment.originalBitmap;
            int i = this.progress;
            // Sharpen kernel: centre 4p+1, the four side neighbours -p, corners 0. The weights sum
            // to 1, so flat areas keep their value. With p = 2 the centre is 9 and the sides are
            // -2; p = 0 gives an unchanged copy.
            float[] sharpenKernel = {0.0f, -i, 0.0f, -i, (i * 4) + 1, -i, 0.0f, -i, 0.0f};
            Bitmap sharpenedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            // A RenderScript context is created and destroyed on every run.
            RenderScript renderScript = RenderScript.create(adjustImageFragment.imageView.getContext());
            Allocation inputAllocation = Allocation.createFromBitmap(renderScript, bitmap);
            Allocation outputAllocation = Allocation.createFromBitmap(renderScript, sharpenedBitmap);
            // U8_4 treats each pixel as four 8-bit channels, matching the ARGB_8888 output bitmap.
            ScriptIntrinsicConvolve3x3 convolveScript = ScriptIntrinsicConvolve3x3.create(renderScript, Element.U8_4(renderScript));
            convolveScript.setInput(inputAllocation);
            convolveScript.setCoefficients(sharpenKernel);
            convolveScript.forEach(outputAllocation);
            // Results are copied back into the bitmap before the context is destroyed.
            outputAllocation.copyTo(sharpenedBitmap);
            renderScript.destroy();
            this.result = sharpenedBitmap;
            // Views must be touched on the UI thread. Posting through the fragment's view needs no
            // activity, so this works after the fragment is detached too.
            sharpenSeekListener.editor.imageView.post(new SharpenUiUpdate(this));
        }

        /**
         * Shows the sharpened bitmap and records the progress on the UI thread.
         */
        public final class SharpenUiUpdate implements Runnable {
            public final SharpenThread sharpenThread;

            public SharpenUiUpdate(SharpenThread finishedThread) {
                this.sharpenThread = finishedThread;
            }

            public final void run() {
                SharpenThread finishedThread = this.sharpenThread;
                // A thread that finishes after a later one was started for another position is
                // dropped, so the image shown and sharpenValue always agree with the bar.
                if (finishedThread.progress != finishedThread.seekListener.editor.sharpenSeekBar.getProgress()) {
                    return;
                }
                AppState.editedBitmap = finishedThread.result;
                finishedThread.seekListener.editor.imageView.setImageBitmap(AppState.editedBitmap);
                ((ImageLoadCallback) finishedThread.seekListener.editor.listener).setPreviewBitmap(AppState.editedBitmap);
                AdjustImageFragment adjustImageFragment = finishedThread.seekListener.editor;
                int i = finishedThread.progress;
                adjustImageFragment.sharpenValue = i;
                adjustImageFragment.sharpenSeekBar.setValue(i);
            }
        }
    }

    public SharpenSeekListener(AdjustImageFragment adjustImageFragment) {
        this.editor = adjustImageFragment;
    }

    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        if (!this.editor.ignoreChanges) {
            new SharpenThread(this, i).start();
        }
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
