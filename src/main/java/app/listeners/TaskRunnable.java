package app.listeners;

import android.graphics.Bitmap;
import android.os.Handler;

import norbevel.photoeditor.makeup.face.Activity.ImageEditing;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.logging.Logger;

/**
 * kind 0 runs the file branch and any other value runs the default branch. Each branch casts the
 * four fields to its own types, so mismatched objects throw ClassCastException.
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
                Handler handlerPlus = (Handler) callback;
                Bitmap bitmap = (Bitmap) payload;
                int i = ImageEditing.selectedColor;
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

                // Posted through the handler, so this step runs on the handler's thread with the
                // bitmap and the constant 2.
                handlerPlus.post(new androidx.appcompat.widget.r1_2(bitmap, 2));
                break;
            default:
                i6.b_2 backgroundTask = (i6.b_2) target;
                d6.s_2 extendedPriority = (d6.s_2) argument;
                a6.h_2 callbackTask = (a6.h_2) callback;
                d6.n_2 event = (d6.n_2) payload;
                Logger logger = i6.b_2.f;
                try {
                    // Lookup is keyed by extendedPriority.b(). A null result is reported as an
                    // IllegalArgumentException naming that key.
                    e6.k_2 interfaceAd = backgroundTask.c.a(extendedPriority.b());
                    if (interfaceAd == null) {
                        String errorMessage = String.format("Transport backend '%s' is not registered", extendedPriority.b());
                        logger.warning(errorMessage);
                        callbackTask.c(new IllegalArgumentException(errorMessage));
                    } else {
                        d6.h_2 builder = interfaceAd.a(event);
                        backgroundTask.e.g(new i6.a_2(backgroundTask, extendedPriority, builder));
                        callbackTask.c(null);
                    }
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    // Every outcome reports through callbackTask.c: null on success, the exception
                    // otherwise.
                    callbackTask.c(e);
                }
                break;
        }
    }
}
