/*
 * Writes the working bitmap built by CopyBitmapRunnable to the app-private file original.png on a
 * background thread. Mode 0 is Context.MODE_PRIVATE, so each run replaces the earlier file. Any
 * exception ends the write silently.
 */
package app.listeners;

import android.graphics.Bitmap;

import java.io.FileOutputStream;

public final class SaveOriginalRunnable implements Runnable {

    public final CopyBitmapRunnable copyBitmap;

    public SaveOriginalRunnable(CopyBitmapRunnable copyBitmapRunnable){
        this.copyBitmap = copyBitmapRunnable;
    }

    @Override
    public void run() {
        try {
            FileOutputStream out = this.copyBitmap.scale.showDialog.processor.editor.openFileOutput("original.png", 0);
            this.copyBitmap.scale.showDialog.processor.editor.workingBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
