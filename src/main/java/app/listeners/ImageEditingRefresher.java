/*
 * Runnable bound to one ImageEditing activity, so a redraw of its current picture can be posted or
 * scheduled and runs on whichever thread executes it.
 */
package app.listeners;

import norbevel.photoeditor.makeup.face.Activity.ImageEditing;

/**
 * Hands the held activity to ImageEditing.refreshImage when run.
 */
public final class ImageEditingRefresher implements Runnable {

    public final ImageEditing editing;

    public ImageEditingRefresher(ImageEditing editing) {
        this.editing = editing;
    }

    @Override
    public final void run() {
        editing.refreshImage();
    }
}
