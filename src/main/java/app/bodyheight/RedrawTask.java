/*
 * Recolours the existing strokes: SRC_IN draws baseBitmap only where the stroke layer already has
 * pixels, then layer 1 is invalidated so the change shows.
 */
package app.bodyheight;

public final class RedrawTask implements Runnable {

    public final BrushEditor editor;

    public RedrawTask(BrushEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void run() {
        this.editor.strokeCanvas.drawBitmap(this.editor.baseBitmap, 0.0F, 0.0F, this.editor.xferPaint);
        this.editor.layers[1].invalidateSelf();
    }
}
