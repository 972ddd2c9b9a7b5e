/*
 * Edit-tool listener bound to an ImageEditing screen whose refresh requests are deferred to the
 * main thread.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;

import app.editor2.EditTool;
import norbevel.photoeditor.makeup.face.Activity.ImageEditing;
import norbevel.photoeditor.makeup.face.R;

public final class ImageEditingCallback implements EditTool.Listener {

    public final ImageEditing editing;

    public ImageEditingCallback(ImageEditing editing) {
        this.editing = editing;
    }

    @Override
    public final void onLipHeightChanged(String value) {
        ImageEditing editing = this.editing;
        value.equalsIgnoreCase(editing.getString(R.string.lipheight));
    }

    @Override
    public final void scheduleRefresh() {
        // Posting through the main looper runs DelayedLoadRunnable on the UI thread 500 ms later,
        // whichever thread calls scheduleRefresh.
        new Handler(Looper.getMainLooper()).postDelayed(
                new DelayedLoadRunnable(this), 500);
    }
}
