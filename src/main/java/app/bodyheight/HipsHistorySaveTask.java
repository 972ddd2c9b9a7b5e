/*
 * Writes the bitmap as PNG to the editor's private file historyFileName, then posts its recycling
 * to the handler, so it is freed on the handler's thread only after encoding ends. If historyIndex
 * is -1 after the write, the file is deleted again.
 */
package app.bodyheight;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import java.io.FileOutputStream;

/**
 * Writes one history bitmap as PNG to app-private storage off the touch thread, then recycles it
 * on the handler's thread.
 */
public final class HipsHistorySaveTask implements Runnable {
    public final HipsWarpTool owner;
    public final String historyFileName;
    public final Bitmap bitmap;
    public final Handler handler;

    public HipsHistorySaveTask(HipsWarpTool owner, String historyFileName, Bitmap bitmap, Handler handler) {
        this.owner = owner;
        this.historyFileName = historyFileName;
        this.bitmap = bitmap;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {

            FileOutputStream fos;
            String historyFileName = this.historyFileName;
            fos = owner.editor.openFileOutput(historyFileName, Context.MODE_PRIVATE);

            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            // The tool was closed while saving
            if (owner.historyIndex == -1) {
                owner.editor.deleteFile(historyFileName);

            }
        } catch (Exception exception) {
            exception.getMessage();
        }
        // This is reached after an exception too, so the bitmap is recycled on every path.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                bitmap.recycle();
            }
        };
        handler.post(runnable);
    }
}
