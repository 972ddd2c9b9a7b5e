package app.listeners;

import android.content.IntentSender;

import norbevel.photoeditor.makeup.face.Activity.MainActivity;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;

/**
 * Success listener of MainActivity's update check: target is the MainActivity and the result the
 * AppUpdateInfo.
 */
public final class UpdateInfoListener implements com.google.android.play.core.tasks.OnSuccessListener {

    public final int kind;
    public final Object target;

    public UpdateInfoListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSuccess(Object result) {
        // Kind 0 takes target and result as MainActivity and AppUpdateInfo.
        switch (kind) {
            case 0 :
                MainActivity activity = (MainActivity) target;
                AppUpdateInfo appUpdateInfo = (AppUpdateInfo) result;
                // The flexible update flow starts only when that update type is allowed;
                // otherwise the snackbar shows only for install status 11.
                if (appUpdateInfo.updateAvailability() == 2 && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    try {
                        activity.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, activity, 0);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                } else if (appUpdateInfo.installStatus() == 11) {
                    activity.showInstallSnackbar();
                }
                break;
        }
    }
}
