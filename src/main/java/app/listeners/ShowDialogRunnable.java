/*
 * Runs on the Handler's thread after BitmapProcessor's 100 ms delay. It shows the editor's
 * progress dialog when one exists and is not already showing, then moves the scaling work to a new
 * thread.
 */
package app.listeners;

import android.app.Dialog;

public final class ShowDialogRunnable implements Runnable {

    public final BitmapProcessor processor;

    public ShowDialogRunnable(BitmapProcessor bitmapProcessor){
        this.processor = bitmapProcessor;
    }

    @Override
    public void run() {
        processor.editor.canvasView.getHeight();
        processor.editor.canvasView.getWidth();
        Dialog dialog = this.processor.editor.progressDialog;
        if (dialog != null && !dialog.isShowing()) {
            this.processor.editor.progressDialog.show();
        }
        new Thread(new ScaleRunnable(this)).start();
    }
}
