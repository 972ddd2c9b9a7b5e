package app.listeners;

import app.makeup.ui.FaceAdapter;

import norbevel.photoeditor.makeup.face.Activity.ImageEditing;

/**
 * FaceAdapter item listener that holds the ImageEditing activity and adds no methods of its own.
 */
public final class ImageEditingCallback2 implements FaceAdapter.ItemListener {

    public final ImageEditing editing;

    public ImageEditingCallback2(ImageEditing editing) {
        this.editing = editing;
    }
}
