/*
 * Click listener whose action depends on a mode number and an untyped target, so one class can
 * serve more than one caller.
 */
package app.listeners;

import android.view.View;

import norbevel.photoeditor.makeup.face.Activity.MainActivity;

import com.google.android.play.core.appupdate.AppUpdateManager;

/**
 * Mode 0: the snackbar's "Install" action of MainActivity, whose target is the MainActivity.
 */
public final class InstallClickListener implements android.view.View.OnClickListener {

    public final int mode;
    public final Object target;

    public InstallClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View v) {

        // Any mode other than 0 matches no case, and the click does nothing.
        switch (mode) {

            case 0 :

                // The cast throws ClassCastException if target is not a MainActivity.
                AppUpdateManager manager = ((MainActivity) target).appUpdateManager;
                if (manager != null) {
                    // completeUpdate installs an update that was already downloaded.
                    manager.completeUpdate();
                }
                break;

        }

    }
}
