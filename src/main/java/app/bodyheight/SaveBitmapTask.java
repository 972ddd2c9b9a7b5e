package app.bodyheight;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.FileOutputStream;

/**
 * Writes one undo step's band to private app storage on a background thread.
 */
public final class SaveBitmapTask implements Runnable {
    public final String fileName;
    public final Bitmap bitmap;
    public final  BodyHeightEditor owner;

    public SaveBitmapTask(BodyHeightEditor heightEditor, String name, Bitmap image) {
        owner = heightEditor;
        fileName = name;
        bitmap = image;
    }

    @Override
    public void run() {
        Bitmap image = bitmap;
        String name = fileName;
        BodyHeightEditor heightEditor = owner;
        try {
            FileOutputStream fos = heightEditor.editor.openFileOutput(name, Context.MODE_PRIVATE);
            // PNG is lossless, so the quality value has no effect.
            image.compress(Bitmap.CompressFormat.PNG, 100, fos);
            image.recycle();
            fos.close();
            // If cleanUp ran during the write, its delete loop may have missed this file, so the
            // file is removed here.
            if (heightEditor.stepIndex == -1) {
                heightEditor.editor.deleteFile(name);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
