/*
 * Writes one undo step to app-private storage on a background thread. The stroke layer is drawn
 * through overlayPaint into savedBitmap, which gives a grey alpha map, and that is compressed as a
 * JPEG at quality 100 under fileName.
 */
package app.bodyheight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;

import java.io.FileOutputStream;

public final class SaveTask implements Runnable {

    public final String fileName;
    public final BrushEditor editor;
    public final Handler handler;

    public SaveTask(BrushEditor editor, String fileName, Handler handler) {
        this.editor = editor;
        this.fileName = fileName;
        this.handler = handler;
    }

    @Override
    public final void run() {
        String fileName = this.fileName;

        try {
            // savedBitmap is read from the editor's shared field when the task runs, not captured
            // when it is built.
            Canvas canvas = new Canvas(this.editor.savedBitmap);
            canvas.drawBitmap(this.editor.strokeBitmap, 0.0F, 0.0F, this.editor.overlayPaint);
            FileOutputStream stream = this.editor.editor.openFileOutput(fileName, Context.MODE_PRIVATE);
            this.editor.savedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.close();
            // The edit was cancelled while saving
            if(this.editor.currentStep == -1) {
                this.editor.editor.deleteFile(fileName);
            }
        } catch (Exception e) {
            e.getMessage();
        }

        // The recycling is posted to the handler created in onBrushEvent, so it runs on that
        // thread whether or not the write succeeded.
        Runnable recycleTask = new Runnable() {
            @Override
            public final void run() {
                editor.savedBitmap.recycle();
            }
        };
        this.handler.post(recycleTask);
    }
}
