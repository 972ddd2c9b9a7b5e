package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import norbevel.photoeditor.makeup.face.Activity.MainActivity;
import norbevel.photoeditor.makeup.face.NewAds.admob.AppOpenManager;
import norbevel.photoeditor.makeup.face.R;

public final class FeedbackSubmitClickListener implements View.OnClickListener {

    /**
     * Trường MainActivity activity — màn hình chính.
     */
    public final MainActivity activity;

    /**
     * Trường EditText text — ô nhập góp ý.
     */
    public final EditText text;

    /**
     * Trường Dialog dialog — hộp thoại góp ý.
     */
    public final Dialog dialog;

    /**
     * Dựng đối tượng với các tham số đã nhận.
     *
     * @param activity màn hình chính
     * @param text ô nhập góp ý
     * @param dialog hộp thoại góp ý
     */
    public FeedbackSubmitClickListener(MainActivity activity, EditText text, Dialog dialog) {
        this.activity = activity;
        this.text = text;
        this.dialog = dialog;
    }

    /**
     * Báo lỗi nếu góp ý trống; nếu không thì lưu trạng thái đã đánh giá và đóng hộp thoại.
     *
     * @param v view được nhấn
     */
    @Override
    public final void onClick(View v) {
        // The flag is cleared even when the input is empty.
        AppOpenManager.isShowingAd = false;
        EditText text = this.text;
        // Only zero length counts as empty, so whitespace alone passes. The text itself is not
        // sent or saved here, only the "Rate" flag.
        if (text.getText().length() == 0) {
            MainActivity activity = this.activity;
            // The dialog stays open so the user can type and submit again.
            Toast.makeText(activity, activity.getResources().getString(R.string.feed7), Toast.LENGTH_SHORT).show();
        } else {
            MainActivity activity2 = this.activity;
            activity2.rateEditor.putBoolean("Rate", true);
            activity2.rateEditor.apply();
            activity2.rateEditor.commit();
            MainActivity activity3 = this.activity;
            Toast.makeText(activity3, activity3.getResources().getString(R.string.feed8), Toast.LENGTH_SHORT).show();
            Dialog dialog = this.dialog;
            dialog.dismiss();
        }
    }
}
