package app.listeners;

import android.view.View;

import norbevel.photoeditor.makeup.face.Activity.MainActivity;

import checks.ChecksKt;

import com.google.android.play.core.appupdate.AppUpdateManager;

/**
 * Mode 0 needs a MainActivity target and every other mode needs the other type, so mode and target
 * must match or the cast fails.
 */
public final class ViewClickHandler implements android.view.View.OnClickListener {

    public final int mode;
    public final Object target;

    public ViewClickHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View v) {

        switch (mode) {

            case 0 :

                AppUpdateManager manager = ((MainActivity) target).appUpdateManager;
                // A null manager makes the click do nothing.
                if (manager != null) {
                    manager.completeUpdate();
                }
                break;

            default :

                com.facebook.login.h_2 handler = ((com.facebook.login.h_2) target);
                int i = com.facebook.login.h_2.q;
                ChecksKt.checkParameter(handler, "this$0");
                handler.e();

        }

    }
}
