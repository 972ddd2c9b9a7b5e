package app.listeners;

import app.editor2.BodyEditFragment;
import app.makeup.ui.FaceAdapter;

import norbevel.photoeditor.makeup.face.Activity.ImageEditing;

/**
 * FaceAdapter item listener that holds the ImageEditing activity; the body panel reports its done
 * through it too.
 */
public final class ImageEditingCallback2 implements FaceAdapter.ItemListener, BodyEditFragment.BodyEditCallback {

    public final ImageEditing editing;

    public ImageEditingCallback2(ImageEditing editing) {
        this.editing = editing;
    }

    /** A body tool was applied: show the current picture. */
    public void onDone() {
        editing.refreshImage();
    }
}
