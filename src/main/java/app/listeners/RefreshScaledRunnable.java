/*
 * Posted to the editor's main view by ScaleRunnable, so that finishLoading runs there once a
 * scaled bitmap is ready.
 */
package app.listeners;

public final class RefreshScaledRunnable implements Runnable {

    public final ScaleRunnable scale;

    public RefreshScaledRunnable(ScaleRunnable scaleRunnable){
        this.scale = scaleRunnable;
    }

    @Override
    public void run() {
        this.scale.showDialog.processor.finishLoading();
    }
}
