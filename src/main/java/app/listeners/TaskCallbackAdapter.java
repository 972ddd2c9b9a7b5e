package app.listeners;

import android.content.Context;
import android.widget.Toast;

import norbevel.photoeditor.makeup.face.Activity.MainActivity;
import norbevel.photoeditor.makeup.face.NewAds.admob.AppOpenManager;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import v7.AdRevenueReporter;

/**
 * Paid listener of the app-open ad: first is the ad's load callback and second the ad. As the
 * review request's completion listener, first is the MainActivity and second the ReviewManager.
 */
public final class TaskCallbackAdapter implements OnPaidEventListener, com.google.android.play.core.tasks.OnCompleteListener {

    public final Object first;
    public final Object second;

    public TaskCallbackAdapter(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    /**
     * A failed task only shows an "Error" toast. On success the review flow is launched with the
     * review info.
     */
    @Override
    public void onComplete(com.google.android.play.core.tasks.Task task) {
        MainActivity activity = (MainActivity) first;
        ReviewManager manager = (ReviewManager) second;

        if (task.isSuccessful()) {
            ReviewInfo info = (ReviewInfo) task.getResult();
            manager.launchReviewFlow(activity, info);
        } else {
            Toast.makeText(activity, "Error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reports paid-ad revenue with the ad unit id and the mediation adapter class name.
     */
    @Override
    public void onPaidEvent(AdValue adValue) {
        AppOpenManager.LoadCallback listener = (AppOpenManager.LoadCallback) first;
        AppOpenAd ad = (AppOpenAd) second;
        Context context = listener.manager.application.getApplicationContext();
        AdRevenueReporter.logPaidEvent(context, adValue, ad.getAdUnitId(),
                ad.getResponseInfo().getMediationAdapterClassName());
    }
}
