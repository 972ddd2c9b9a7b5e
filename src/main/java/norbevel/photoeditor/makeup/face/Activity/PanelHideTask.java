package norbevel.photoeditor.makeup.face.Activity;

import androidx.fragment.app.Fragment;

import app.listeners.ImageEditingCallback2;

/**
 * Runs once the body panel has been hidden: removes the panel's fragment so the tool menu is the
 * editor's only bottom bar again.
 */
public final class PanelHideTask implements Runnable {
    public final ImageEditingCallback2 callback;

    public PanelHideTask(ImageEditingCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ImageEditing editing = callback.editing;
        Fragment fragment = editing.bodyFragment;
        if (fragment != null && fragment.isAdded()) {
            editing.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
        editing.bodyFragment = null;
    }
}
