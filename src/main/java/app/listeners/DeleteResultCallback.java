/*
 * Handles the result of a delete request launched from CreationActivity. On success it removes the
 * chosen file from the static creations list, refreshes the adapter, toggles the empty placeholder
 * and decides whether the bottom banner stays visible. All the state it touches is in
 * CreationActivity's statics and in the activity passed as target.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import norbevel.photoeditor.makeup.face.Activity.CreationActivity;

import app.state.AppState;
import ads2.AdConfig;

import java.io.File;
import java.util.ArrayList;

/**
 * Result of CreationActivity's delete request: target is the CreationActivity.
 */
public final class DeleteResultCallback implements androidx.activity.result.ActivityResultCallback {

    public final int kind;
    public final Object target;

    public  DeleteResultCallback(Object object, int kind){
        this.kind = kind;
        this.target = object;
    }

    @Override
    public final void onActivityResult(Object obj) {
        // target must be a CreationActivity, or this cast throws ClassCastException before
        // anything changes.
        CreationActivity creationActivity = (CreationActivity) this.target;
        androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) obj;
        // remove(int) deletes by index, so deletePosition is a list position and -1 marks none
        // chosen.
        ArrayList<File> arrayList2;
        // Any other result code leaves the list untouched.
        if (result.getResultCode() == Activity.RESULT_OK &&
                CreationActivity.deletePosition != -1) {
            arrayList2 = CreationActivity.creations;
            arrayList2.remove(CreationActivity.deletePosition);
            creationActivity.creationAdapter.notifyDataSetChanged();
            arrayList2 = CreationActivity.creations;
            if (arrayList2.isEmpty() || CreationActivity.creations.size() == 0) {
                creationActivity.emptyView.setVisibility(View.VISIBLE);
            } else {
                creationActivity.emptyView.setVisibility(View.GONE);
            }
            // The banner shows only for non-premium users when ads are allowed, a banner id is set
            // and at least two creations remain. Deleting one of three leaves two and shows it;
            // deleting one of two leaves one and hides it.
            if (!AppState.isPremium) {
                if (!AppState.canShowAds(creationActivity)) {
                    creationActivity.bottomAdLayout.setVisibility(View.GONE);
                } else if (AdConfig.bannerId.equals("")) {
                    creationActivity.bottomAdLayout.setVisibility(View.GONE);
                } else if (CreationActivity.creations.size() >= 2) {
                    creationActivity.bottomAdLayout.setVisibility(View.VISIBLE);
                } else {
                    creationActivity.bottomAdLayout.setVisibility(View.GONE);
                }
            } else {
                creationActivity.bottomAdLayout.setVisibility(View.GONE);
            }
        }
    }
}
