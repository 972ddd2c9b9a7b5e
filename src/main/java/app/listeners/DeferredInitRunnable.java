package app.listeners;

public final class DeferredInitRunnable implements Runnable {

    /**
     * Trường ImageEditingCallback owner — đối tượng giữ màn hình chỉnh sửa.
     */
    public final ImageEditingCallback owner;

    /**
     * Dựng đối tượng với các tham số đã nhận.
     *
     * @param owner đối tượng giữ màn hình chỉnh sửa
     */
    public DeferredInitRunnable(ImageEditingCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Controls are enabled before refreshImage runs.
        owner.editing.setEditingEnabled(true);
        owner.editing.refreshImage();
    }
}
