/*
 * Saves a kept step's pre-warp region as a PNG named after its step number, run on a thread
 * started by BodyWarpEditor.onTouch. The editor's historyIndex is read after writing, and the
 * bitmap is handed back to the Handler's thread for recycling.
 */
package app.bodyheight;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import java.io.FileOutputStream;

/**
 * Writes an undo snapshot to internal storage off the UI thread, then recycles the bitmap on the
 * UI thread.
 */
public final class WarpHistorySaveTask implements Runnable {

    public final BodyWarpEditor editor;
    public final String fileName;
    public final Bitmap bitmap;
    public final Handler handler;

    public WarpHistorySaveTask(final BodyWarpEditor editor, final String fileName, final Bitmap bitmap, final Handler handler) {
        this.editor = editor;
        this.fileName = fileName;
        this.bitmap = bitmap;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            final FileOutputStream fos = this.editor.editing.openFileOutput(this.fileName, Context.MODE_PRIVATE);
            this.bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            // -1 means the editor was reset while writing, after reset had already deleted the
            // step files, so this file is removed too.
            if (this.editor.historyIndex == -1) {
                this.editor.editing.deleteFile(this.fileName);
            }
        } catch (final Exception ex) {
            ex.getMessage();
        }
        // Recycling is posted even when writing failed, so the bitmap is freed on the Handler's
        // thread in both cases.
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                bitmap.recycle();
            }
        });
    }
}
