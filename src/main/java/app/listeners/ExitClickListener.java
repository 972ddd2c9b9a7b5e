package app.listeners;

import android.view.View;

import norbevel.photoeditor.makeup.face.Activity.MainActivity;

/**
 * Finishes every activity in this task's affinity, then resets selectedOption.
 */
public final class ExitClickListener implements View.OnClickListener {

    /**
     * Trường MainActivity activity — màn hình chính.
     */
    public final MainActivity activity;

    /**
     * Dựng đối tượng với các tham số đã nhận.
     *
     * @param activity màn hình chính
     */
    public ExitClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Đóng toàn bộ ứng dụng và đặt lại lựa chọn.
     *
     * @param v view được nhấn
     */
    @Override
    public final void onClick(View v) {
        MainActivity activity = this.activity;
        activity.finishAffinity();
        // finishAffinity does not stop this method, so the reset still runs on the finishing
        // activity.
        activity.selectedOption = 0;
    }
}
