/*
 * Press-to-compare for the lip warp tool: touch down shows the tool's originalBitmap in its photo
 * view, and up or cancel brings back workBitmap with the warps.
 */
package app.editor.warp;

import android.view.MotionEvent;
import android.view.View;

public final class WarpComparePressListener implements View.OnTouchListener {
    public final LipWarpTool tool;

    public WarpComparePressListener(LipWarpTool tool) {
        this.tool = tool;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.tool.photoView.setImageBitmap(this.tool.originalBitmap);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            this.tool.photoView.setImageBitmap(this.tool.workBitmap);
        }
        // Consuming the down event keeps the later up or cancel arriving here, so the warped image
        // always comes back.
        return true;
    }
}
