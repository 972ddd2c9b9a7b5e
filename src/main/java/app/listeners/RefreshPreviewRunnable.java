/*
 * Posted to the editor's main view by CopyBitmapRunnable, so that finishLoading runs on that
 * view's thread once the unscaled bitmap is ready.
 */
package app.listeners;

public final class RefreshPreviewRunnable implements Runnable {

    public final CopyBitmapRunnable copyBitmap;

    public RefreshPreviewRunnable(CopyBitmapRunnable copyBitmapRunnable){
        this.copyBitmap = copyBitmapRunnable;
    }

    @Override
    public void run() {
        this.copyBitmap.scale.showDialog.processor.finishLoading();
    }
}
