/*
 * Performs the same save as SaveOriginalRunnable but is reached from ScaleRunnable. The scaled
 * working bitmap is encoded as JPEG at quality 100 into the private file original.png, replacing
 * its contents. Exceptions are swallowed.
 */
package app.listeners;

import android.graphics.Bitmap;

import java.io.FileOutputStream;

public final class SaveScaledRunnable implements Runnable {

    public final ScaleRunnable scale;

    public SaveScaledRunnable(ScaleRunnable scaleRunnable){
        this.scale = scaleRunnable;
    }

    @Override
    public void run() {
        try {
            FileOutputStream out = this.scale.showDialog.processor.editor.openFileOutput("original.png", 0);
            this.scale.showDialog.processor.editor.workingBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
