package app.bodyheight;

import android.view.MotionEvent;
import android.view.View;

/**
 * While the compare layer is held, shows the unedited image and blocks editing. ACTION_UP or
 * ACTION_CANCEL restore it.
 */
public final class CompareTouchListener implements View.OnTouchListener {
    public final BodyHeightEditor owner;

    public CompareTouchListener(BodyHeightEditor heightEditor) {
        owner = heightEditor;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        BodyHeightEditor heightEditor = owner;
        if (action == MotionEvent.ACTION_DOWN) {
            heightEditor.photoView.setImageBitmap(heightEditor.originalBitmap);
            heightEditor.photoView.getAttacher().dragListener = null;
            heightEditor.rangeSeekBar.setEnabled(false);
            heightEditor.overlayLayout.setVisibility(View.INVISIBLE);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            heightEditor.photoView.setImageBitmap(heightEditor.workBitmap);
            heightEditor.photoView.getAttacher().dragListener = heightEditor;
            heightEditor.rangeSeekBar.setEnabled(true);
            heightEditor.overlayLayout.setVisibility(View.VISIBLE);
        }
        // Consuming the touch is what lets the later up or cancel event arrive here.
        return true;
    }
}
