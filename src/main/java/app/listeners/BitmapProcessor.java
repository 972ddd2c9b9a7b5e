/*
 * Starts and ends the chain that loads a bitmap into the editor. run waits 100 ms, then
 * ShowDialogRunnable shows the progress dialog and a worker thread scales the bitmap into
 * ImageEditing.currentBitmap. finishLoading then runs on the main view's thread to show the
 * preview and reopen the active tool's panel.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import norbevel.photoeditor.makeup.face.Activity.ImageEditing;
import norbevel.photoeditor.makeup.face.R;

import app.state.AppState;

public final class BitmapProcessor implements Runnable {

    /**
     * Set to true by the only constructor, so finishLoading takes the tool-panel branch.
     */
    public final boolean shouldSave;

    public final ImageEditing editor;

    public final Bitmap bitmap;

    public BitmapProcessor(ImageEditing imageEditing , Bitmap bitmap){
        this.editor = imageEditing;
        this.bitmap = bitmap;
        this.shouldSave = true;
    }

    public final void finishLoading() {
        if (this.shouldSave) {
            this.editor.setPreview(ImageEditing.currentBitmap, true);
            if (this.editor.currentTool.equalsIgnoreCase(this.editor.getString(R.string.filter))) {
                this.editor.filterPanel.setVisibility(View.GONE);
                AppState.originalBitmap = ImageEditing.currentBitmap;
                this.editor.showFilterPanel();
            }
            if (this.editor.currentTool.equalsIgnoreCase(this.editor.getString(R.string.refine))) {
                this.editor.showRefinePanel();
            }
            return;
        }
        this.editor.setPreview(ImageEditing.currentBitmap, true);
    }

    @Override
    public void run() {
        // Handler() binds to the calling thread's Looper, so run must be called on a thread that
        // has one.
        new Handler().postDelayed(new ShowDialogRunnable(this),100);
    }
}
