/*
 * Runs on a worker thread started by ShowDialogRunnable and sizes the working bitmap against the
 * editor's targetWidth and targetHeight. A source smaller than the target in both dimensions goes
 * to CopyBitmapRunnable. Any other source gets a reduced size, which becomes the new target; the
 * working bitmap is built, saved on another thread and refreshed through RefreshScaledRunnable.
 */
package app.listeners;

import android.graphics.Bitmap;

import norbevel.photoeditor.makeup.face.Activity.ImageEditing;

public final class ScaleRunnable implements Runnable{

    public final ShowDialogRunnable showDialog;

    public ScaleRunnable(ShowDialogRunnable showDialogRunnable){
        this.showDialog = showDialogRunnable;
    }

    @Override
    public void run() {
        // Integer division: each ratio counts the whole target lengths that fit in the source, so
        // 0 means the source is smaller in that dimension.
        int heightRatio = showDialog.processor.bitmap.getHeight() / showDialog.processor.editor.targetHeight;
        int widthRatio = showDialog.processor.bitmap.getWidth() / showDialog.processor.editor.targetWidth;
        // Scaling is skipped only when both ratios are zero. If either ratio is at least 1, the
        // sum below is at least 1, so the divisions cannot be by zero.
        if (heightRatio == 0 && widthRatio == 0) {
            new Thread(new CopyBitmapRunnable(this)).start();
            return;
        }
        showDialog.processor.bitmap.getHeight();
        showDialog.processor.bitmap.getWidth();
        // Example: a 700x1000 source (width x height) against a 500x900 target gives ratios 1 and
        // 1. It fits the limits and scales to 350x500.
        if (showDialog.processor.bitmap.getHeight() <= 1150 && this.showDialog.processor.bitmap.getWidth() <= 800) {
            this.showDialog.processor.editor.scaledHeight = this.showDialog.processor.bitmap.getHeight() / (heightRatio + widthRatio);
            this.showDialog.processor.editor.scaledWidth = this.showDialog.processor.bitmap.getWidth() / (heightRatio + widthRatio);
        } else {
            // Larger sources divide by the ratio sum plus 0.5. A 1200x1600 source against a
            // 600x800 target gives 2 + 2, so 1600 / 4.5 truncates to 355 and 1200 / 4.5 to 266.
            this.showDialog.processor.editor.scaledHeight = (int) (((double) this.showDialog.processor.bitmap.getHeight()) / ((((double) (heightRatio + widthRatio)) + 0.5d)));
            this.showDialog.processor.editor.scaledWidth = (int) (((double) this.showDialog.processor.bitmap.getWidth()) / ((((double) (heightRatio + widthRatio)) + 0.5d)));
        }
        this.showDialog.processor.bitmap.getHeight();
        this.showDialog.processor.bitmap.getWidth();
        this.showDialog.processor.editor.getWindow().getDecorView().getHeight();
        this.showDialog.processor.editor.getWindow().getDecorView().getWidth();
        if (this.showDialog.processor.editor.targetWidth > this.showDialog.processor.editor.targetHeight) {
            int ratio = this.showDialog.processor.editor.targetWidth / this.showDialog.processor.editor.targetHeight;
        } else {
            int ratio = this.showDialog.processor.editor.targetHeight / this.showDialog.processor.editor.targetWidth;
        }
        this.showDialog.processor.editor.targetHeight = this.showDialog.processor.editor.scaledHeight;
        this.showDialog.processor.editor.targetWidth = this.showDialog.processor.editor.scaledWidth;
        this.showDialog.processor.editor.workingBitmap = this.showDialog.processor.editor.prepareBitmap(this.showDialog.processor.bitmap);
        ImageEditing.currentBitmap = this.showDialog.processor.editor.workingBitmap.copy(Bitmap.Config.ARGB_8888, true);
        ImageEditing.currentBitmap = this.showDialog.processor.editor.workingBitmap;
        new Thread(new SaveScaledRunnable(this)).start();
        this.showDialog.processor.editor.mainView.post(new RefreshScaledRunnable(this));
    }
}
