package norbevel.photoeditor.makeup.face.Activity;

import app.makeup.ui.CreationAdapter;

/**
 * The creations grid's listener. The delete button reaches the activity's list, adapter and views
 * through it.
 */
public final class CreationActivityListener implements CreationAdapter.CreationCallback {
    public final CreationActivity activity;

    public CreationActivityListener(CreationActivity activity) {
        this.activity = activity;
    }
}
