package app.listeners;

import android.widget.Toast;

import norbevel.photoeditor.makeup.face.Activity.FeedBackActivity;
import norbevel.photoeditor.makeup.face.R;

public final class FeedbackResultListener implements com.android.volley.Response.Listener {

    public final FeedBackActivity activity;

    public FeedbackResultListener(FeedBackActivity feedBackActivity) {
        this.activity = feedBackActivity;
    }

    @Override
    public final void onResponse(Object obj) {
        // The response body is not used; any response shows a short toast and closes the
        // activity.
        Toast.makeText(this.activity, this.activity.getString(R.string.feed6), Toast.LENGTH_SHORT).show();
        this.activity.finish();
    }
}
