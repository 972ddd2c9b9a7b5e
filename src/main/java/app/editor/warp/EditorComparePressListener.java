/*
 * Press-to-compare for the mesh warp editor: touch down puts sourceBitmap in the editor's photo
 * view, and up or cancel puts workingBitmap back.
 */
package app.editor.warp;

import android.view.MotionEvent;
import android.view.View;

public final class EditorComparePressListener implements View.OnTouchListener {
    public final MeshWarpTool editor;

    public EditorComparePressListener(MeshWarpTool editor) {
        this.editor = editor;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.editor.photoView.setImageBitmap(this.editor.sourceBitmap);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            // Cancel is treated like up, so a gesture taken over by a parent view still leaves the
            // working bitmap on screen.
            this.editor.photoView.setImageBitmap(this.editor.workingBitmap);
        }
        return true;
    }
}
