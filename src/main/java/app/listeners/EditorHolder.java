/*
 * EditListener that only holds the ImageEditing activity; TextItemAdder reaches the activity
 * through it.
 */
package app.listeners;

import app.editor.EditListener;

import norbevel.photoeditor.makeup.face.Activity.ImageEditing;

public final class EditorHolder implements EditListener {
    public final ImageEditing editing;

    public EditorHolder(ImageEditing editing) {
        this.editing = editing;
    }
}
