/*
 * Keeps the stroke layer's opacity in step with the seek bar, converting its 0 to 100 progress to
 * a 0 to 255 alpha stored on the editor.
 */
package app.bodyheight;

import android.widget.SeekBar;

public final class OpacityListener implements SeekBar.OnSeekBarChangeListener {

    public final BrushEditor editor;

    public OpacityListener(BrushEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        editor.seekBar.setValue(progress);
        // Example: progress 20 gives round(51.0) = 51, and progress 100 gives 255.
        editor.alpha = Math.round(progress * 2.55F);
        editor.layers[1].setAlpha(editor.alpha);
    }
}
