package app.listeners;

import norbevel.photoeditor.makeup.face.Activity.ImageEditing;

/**
 * Runs up to three restores in fixed order: pending, saved, then original. Each runs only when
 * both its bitmap and its view are non-null.
 */
public final class ImageEditingRestoreTask implements Runnable {

    /**
     * Trường ImageEditing editing — màn hình chỉnh sửa ảnh.
     */
    public final ImageEditing editing;

    /**
     * Dựng đối tượng với các tham số đã nhận.
     *
     * @param editing màn hình chỉnh sửa ảnh
     */
    public ImageEditingRestoreTask(ImageEditing editing) {
        this.editing = editing;
    }

    @Override
    public final void run() {
        ImageEditing editing = this.editing;
        if (editing.pendingBitmap != null && editing.pendingView != null) {
            ImageEditing.restorePending(editing);
        }
        if (ImageEditing.currentBitmap != null && editing.savedView != null) {
            ImageEditing.restoreSaved(editing);
        }
        if (editing.originalBitmap != null && editing.originalView != null) {
            ImageEditing.restoreOriginal(editing);
        }
    }
}
