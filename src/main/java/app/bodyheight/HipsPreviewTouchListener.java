/*
 * Lets the user compare before and after: pressing the preview card shows the tool's untouched
 * bitmap in the photo view, and lifting or cancelling the press puts the edited working bitmap
 * back.
 */
package app.bodyheight;

import android.view.MotionEvent;
import android.view.View;

// Shows the original bitmap while the preview is pressed
public final class HipsPreviewTouchListener implements View.OnTouchListener {
    public final HipsWarpTool owner;

    public HipsPreviewTouchListener(HipsWarpTool owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            owner.photoView.setImageBitmap(owner.originalBitmap);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            owner.photoView.setImageBitmap(owner.workingBitmap);
        }
        // Returning true consumes the press, so the matching release or cancel is also delivered
        // here.
        return true;
    }
}
