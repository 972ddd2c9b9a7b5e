/*
 * Handles a bitmap smaller than the target in both dimensions. On a worker thread it takes the
 * canvas view's current size as the target, builds the working bitmap from the source and
 * publishes it as ImageEditing.currentBitmap. It then saves that bitmap on another thread and
 * posts the preview refresh to the main view.
 */
package app.listeners;

import android.graphics.Bitmap;

import norbevel.photoeditor.makeup.face.Activity.ImageEditing;

public final class CopyBitmapRunnable implements Runnable {
    public final ScaleRunnable scale;

    public CopyBitmapRunnable(ScaleRunnable scaleRunnable){
        this.scale = scaleRunnable;
    }

    @Override
    public void run() {
        this.scale.showDialog.processor.editor.targetHeight = this.scale.showDialog.processor.editor.canvasView.getHeight();
        this.scale.showDialog.processor.editor.targetWidth = this.scale.showDialog.processor.editor.canvasView.getWidth();
        this.scale.showDialog.processor.editor.workingBitmap = this.scale.showDialog.processor.editor.prepareBitmap(scale.showDialog.processor.bitmap);
        ImageEditing.currentBitmap = this.scale.showDialog.processor.editor.workingBitmap.copy(Bitmap.Config.ARGB_8888, true);
        ImageEditing.currentBitmap = this.scale.showDialog.processor.editor.workingBitmap;
        new Thread(new SaveOriginalRunnable(this)).start();
        this.scale.showDialog.processor.editor.mainView.post(new RefreshPreviewRunnable(this));
    }
}
