package app.listeners;

import android.app.Dialog;
import android.view.View;

import norbevel.photoeditor.makeup.face.Activity.MainActivity;
import norbevel.photoeditor.makeup.face.NewAds.admob.AppOpenManager;

public final class DismissDialogClickListener implements View.OnClickListener {

    /**
     * Trường MainActivity activity — màn hình chính.
     */
    public final MainActivity activity;

    /**
     * Trường Dialog dialog — hộp thoại góp ý.
     */
    public final Dialog dialog;

    /**
     * Dựng đối tượng với các tham số đã nhận.
     *
     * @param activity màn hình chính
     * @param dialog hộp thoại góp ý
     */
    public DismissDialogClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Đóng hộp thoại và đặt lại lựa chọn.
     *
     * @param v view được nhấn
     */
    @Override
    public final void onClick(View v) {
        // Clears the static isShowingAd flag. Resetting selectedOption to 0 makes
        // RateDialogClickListener do nothing until an option is chosen again.
        AppOpenManager.isShowingAd = false;
        Dialog dialog = this.dialog;
        dialog.dismiss();
        activity.selectedOption = 0;
    }
}
