/*
 * Click handler that closes the given dialog, resets MainActivity's selectedOption to 0 and clears
 * AppOpenManager's isShowingAd flag.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import norbevel.photoeditor.makeup.face.Activity.MainActivity;
import norbevel.photoeditor.makeup.face.NewAds.admob.AppOpenManager;

public final class DialogDismissListener implements View.OnClickListener {

    public final MainActivity activity;
    public final Dialog dialog;

    public DialogDismissListener(MainActivity mainActivity, Dialog dialog) {
        this.activity = mainActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        // Zero undoes the 1 that each emoji star listener sets.
        activity.selectedOption = 0;
        AppOpenManager.isShowingAd = false;
    }
}
