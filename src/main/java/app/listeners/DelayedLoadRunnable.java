package app.listeners;

import norbevel.photoeditor.makeup.face.Activity.ImageEditing;

public final class DelayedLoadRunnable implements Runnable {

    /**
     * Trường ImageEditingCallback task — đối tượng giữ màn hình chỉnh sửa.
     */
    public final ImageEditingCallback task;

    /**
     * Dựng đối tượng với các tham số đã nhận.
     *
     * @param task đối tượng giữ màn hình chỉnh sửa
     */
    public DelayedLoadRunnable(ImageEditingCallback task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // Reads the static currentBitmap when run, not when created, and passes false to
        // setPreview.
        ImageEditing editing = task.editing;
        editing.setPreview(ImageEditing.currentBitmap, false);
    }
}
