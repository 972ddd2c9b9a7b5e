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
            float[] fArr = {0.0f, (float) (-i), 0.0f, (float) (-i), (float) ((i * 4) + 1), (float) (-i), 0.0f, (float) (-i), 0.0f};
            Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            // A RenderScript context is created and destroyed on every run.
            RenderScript create = RenderScript.create(adjustImageFragment.imageView.getContext());
            Allocation createFromBitmap = Allocation.createFromBitmap(create, bitmap);
            Allocation createFromBitmap2 = Allocation.createFromBitmap(create, createBitmap);
            // U8_4 treats each pixel as four 8-bit channels, matching the ARGB_8888 output bitmap.
            ScriptIntrinsicConvolve3x3 create2 = ScriptIntrinsicConvolve3x3.create(create, Element.U8_4(create));
            create2.setInput(createFromBitmap);
            create2.setCoefficients(fArr);
            create2.forEach(createFromBitmap2);
            // Results are copied back into the bitmap before the context is destroyed.
            createFromBitmap2.copyTo(createBitmap);
            create.destroy();
            this.result = createBitmap;
            // Views must be touched on the UI thread. Posting through the fragment's view needs no
            // activity, so this works after the fragment is detached too.
            sharpenSeekListener.editor.imageView.post(new SharpenUiUpdate(this));
        }

        /**
         * Shows the sharpened bitmap and records the progress on the UI thread.
         */
        public final class SharpenUiUpdate implements Runnable {
            public final SharpenThread sharpenThread;

            public SharpenUiUpdate(SharpenThread sharpenThread2) {
                this.sharpenThread = sharpenThread2;
            }

            public final void run() {
                SharpenThread sharpenThread2 = this.sharpenThread;
                // A thread that finishes after a later one was started for another position is
                // dropped, so the image shown and sharpenValue always agree with the bar.
                if (sharpenThread2.progress != sharpenThread2.seekListener.editor.sharpenSeekBar.getProgress()) {
                    return;
                }
                AppState.editedBitmap = sharpenThread2.result;
                sharpenThread2.seekListener.editor.imageView.setImageBitmap(AppState.editedBitmap);
                ((ImageLoadCallback) sharpenThread2.seekListener.editor.listener).setPreviewBitmap(AppState.editedBitmap);
                AdjustImageFragment adjustImageFragment = sharpenThread2.seekListener.editor;
                int i = sharpenThread2.progress;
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
