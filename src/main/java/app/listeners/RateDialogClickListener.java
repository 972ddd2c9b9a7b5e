package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import norbevel.photoeditor.makeup.face.Activity.MainActivity;
import norbevel.photoeditor.makeup.face.R;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

/**
 * selectedOption 2 starts the in-app review, 1 opens the feedback dialog. Any other value does
 * nothing and leaves this dialog open.
 */
public final class RateDialogClickListener implements View.OnClickListener {

    /**
     * Trường MainActivity activity — màn hình chính.
     */
    public final MainActivity activity;

    /**
     * Trường Dialog dialog — hộp thoại đánh giá.
     */
    public final Dialog dialog;

    /**
     * Dựng đối tượng với các tham số đã nhận.
     *
     * @param activity màn hình chính
     * @param dialog hộp thoại đánh giá
     */
    public RateDialogClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Mở đánh giá trong ứng dụng hoặc hộp thoại góp ý, tùy theo lựa chọn.
     *
     * @param v view được nhấn
     */
    @Override
    public final void onClick(View v) {
        final Dialog dialog;
        MainActivity activity = this.activity;
        int selectedOption = activity.selectedOption;
        dialog = this.dialog;
        if (selectedOption == 2) {
            // The "Rate" flag is saved before the review request, so it stays set even if the
            // request fails.
            activity.rateEditor.putBoolean("Rate", true);
            activity.rateEditor.apply();
            activity.rateEditor.commit();
            // Falls back to the activity itself when there is no application context.
            Context context = activity.getApplicationContext();
            if (context == null) {
                context = activity;
            }
            final ReviewManager manager = ReviewManagerFactory.create(context);
            Task<ReviewInfo> task = manager.requestReviewFlow();
            // The listener is added after the task may already be complete.
            task.addOnCompleteListener(new TaskCallbackAdapter(activity, manager));
            // "RateAllow" goes to a separate "RatingApps" preferences file.
            SharedPreferences rateSp = activity.getSharedPreferences("RatingApps", Context.MODE_PRIVATE);
            SharedPreferences.Editor rateEdit = rateSp.edit();
            rateEdit.putBoolean("RateAllow", true);
            rateEdit.apply();
            rateEdit.commit();
            dialog.dismiss();
        } else if (selectedOption == 1) {
            // The rating dialog is closed before the feedback dialog opens.
            dialog.dismiss();
            final Dialog feedbackDialog = new Dialog(activity, R.style.full_screen_dialog1);
            feedbackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            feedbackDialog.setCanceledOnTouchOutside(false);
            // Back and outside touches cannot close it, so only the two buttons do.
            feedbackDialog.setCancelable(false);
            feedbackDialog.setContentView(R.layout.dialog_feedback);
            // A transparent window background, so only the layout's own shapes show.
            feedbackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView noBtn = (TextView) feedbackDialog.findViewById(R.id.txt_notnow);
            TextView yesBtn = (TextView) feedbackDialog.findViewById(R.id.txt_submit);
            final EditText feedBack = (EditText) feedbackDialog.findViewById(R.id.edit_views);
            feedBack.addTextChangedListener(new TextColorWatcher(activity, yesBtn));
            noBtn.setOnClickListener(new DismissDialogClickListener(activity, feedbackDialog));
            yesBtn.setOnClickListener(new FeedbackSubmitClickListener(activity, feedBack, feedbackDialog));
            feedbackDialog.show();
        }
    }
}
