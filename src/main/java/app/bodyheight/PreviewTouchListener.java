package app.bodyheight;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that shows the original bitmap on press and restores the warped bitmap on release.
 */
public final class PreviewTouchListener implements View.OnTouchListener {

    public final BodyWarpEditor editor;

    public PreviewTouchListener(final BodyWarpEditor editor) {
        this.editor = editor;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            this.editor.photoView.setImageBitmap(this.editor.originalBitmap);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            this.editor.photoView.setImageBitmap(this.editor.workingBitmap);
        }
        return true;
    }
}
