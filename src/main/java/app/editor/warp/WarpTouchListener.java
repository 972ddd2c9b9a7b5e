/*
 * Swaps the PhotoView between the editor's originalBitmap on press and its workBitmap on release
 * or cancel, reading both from the MeshWarpEditor it holds.
 */
package app.editor.warp;

import android.view.MotionEvent;
import android.view.View;

// Shows the original image while the zone is pressed.
public final class WarpTouchListener implements View.OnTouchListener {

    public final MeshWarpEditor tool;

    public WarpTouchListener(MeshWarpEditor tool) {
        this.tool = tool;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                tool.photoView.setImageBitmap(tool.originalBitmap);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                tool.photoView.setImageBitmap(tool.workBitmap);
                break;
        }
        // Consuming the down event keeps the matching up or cancel coming here; moves are ignored.
        return true;
    }
}
