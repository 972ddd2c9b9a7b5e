package app.listeners;

import android.graphics.Bitmap;
import android.os.Handler;

import norbevel.photoeditor.makeup.face.Activity.ImageEditing;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * kind 0 creates ImageEditing's file named by argument, then releases the bitmap on the handler's
 * thread. The fields are cast to those types, so mismatched objects throw
 * ClassCastException.
 */
public final class TaskRunnable implements Runnable {

    /**
     * Trường Object target — đối tượng chính của tác vụ.
     */
    public final Object target;

    /**
     * Trường Object argument — tham số thứ nhất.
     */
    public final Object argument;

    /**
     * Trường Object payload — dữ liệu kèm theo.
     */
    public final Object payload;

    /**
     * Trường Object callback — nơi nhận kết quả.
     */
    public final Object callback;

    /**
     * Trường int kind — loại tác vụ.
     */
    public final int kind;

    /**
     * Dựng đối tượng với các tham số đã nhận.
     *
     * @param target đối tượng chính của tác vụ
     * @param argument tham số thứ nhất
     * @param callback nơi nhận kết quả
     * @param payload dữ liệu kèm theo
     * @param kind loại tác vụ
     */
    public TaskRunnable(Object target, Object argument, Object callback, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.callback = callback;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object payload = this.payload;
        Object callback = this.callback;
        Object argument = this.argument;
        Object target = this.target;
        switch (kind) {
            case 0:
                ImageEditing editing = (ImageEditing) target;
                String fileName = (String) argument;
                Handler handler = (Handler) callback;
                Bitmap bitmap = (Bitmap) payload;
                try {
                    // Mode 0 is MODE_PRIVATE, which creates or replaces the file. On failure,
                    // fileOutput keeps its previous value.
                    editing.fileOutput = editing.openFileOutput(fileName, 0);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                try {
                    // Closed with nothing written, so the file is left empty. Only IOException is
                    // caught, so a null fileOutput throws.
                    editing.fileOutput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The bitmap is released on the handler's thread once the file is closed.
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        bitmap.recycle();
                    }
                });
                break;
        }
    }
}
