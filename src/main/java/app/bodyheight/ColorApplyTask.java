package app.bodyheight;

import androidx.core.content.ContextCompat;

import norbevel.photoeditor.makeup.face.R;

import app.state.AppState;

/**
 * Fills the source canvas with the colour at index, then redraws the pipeline result over the
 * base.
 */
public final class ColorApplyTask implements Runnable {
    public final SkinColorListener holder;
    public final int index;

    public ColorApplyTask(SkinColorListener holder, int i) {
        this.holder = holder;
        this.index = i;
    }

    @Override
    public void run() {
        SkinColorListener colorListener = ColorApplyTask.this.holder;
        BrushEditor brushEditor = colorListener.brushEditor;
        brushEditor.activePaint = brushEditor.brushPaint;
        // View changes have to run on the UI thread.
        brushEditor.editor.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                holder.brushEditor.toggleIcon.setColorFilter(ContextCompat.getColor(holder.brushEditor.editor.getApplicationContext(), R.color.black));
            }
        });
        // index must be a valid position in AppState.colors.
        brushEditor.sourceCanvas.drawColor(AppState.colors[index]);
        brushEditor.baseCanvas.drawBitmap(brushEditor.pipeline.getBitmap(), 0.0f, 0.0f, null);
        // Posts the redraw to the handler rather than running it inline.
        brushEditor.handler.post(brushEditor.redrawTask);
    }
}
