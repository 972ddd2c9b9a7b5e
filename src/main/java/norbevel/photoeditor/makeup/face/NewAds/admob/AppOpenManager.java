/*
 * Keeps one shared holder for an app-open ad and shows it when the app comes to the foreground.
 * The activity lifecycle callbacks track the current activity, and each resume of an ordinary
 * activity calls loadAd(false). A successful load stores the ad and its load time in the regular
 * or second slot. When the process reaches ON_START, onResume shows the regular ad over the
 * current activity if isAdAvailable finds it fresh; otherwise it requests a new one. The manager
 * reacts only after MyApplication.initAds sets application and registers it for both kinds of
 * callback.
 */
package norbevel.photoeditor.makeup.face.NewAds.admob;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import ads.AppOpenFullScreenCallback;
import ads.AppOpenPaidListener;

import ads2.AdConfig;

import app.listeners.TaskCallbackAdapter;

import dialogs.LoadingDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import app.state.AppState;

public class AppOpenManager implements android.app.Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Written only inside the synchronized getInstance; volatile makes the assigned reference
     * visible to other threads.
     */
    public static volatile AppOpenManager instance;
    /**
     * Static flag read in onResume. While it is true, onResume does not show an ad and calls
     * loadAd instead.
     */
    public static boolean isShowingAd = false;
    public LoadingDialog loadingDialog;
    /**
     * Raw list of Class objects that MyApplication.onCreate fills. onResume compares the entries
     * to the current activity by class name, so it matches only the exact class and not
     * subclasses.
     */
    public final ArrayList excludedActivities;
    public AppOpenAd regularAd;
    public AppOpenAd secondAd;
    /**
     * Load times are milliseconds since the epoch. The value 0 stands for never loaded, and
     * isAdAvailable also requires the matching ad to be non-null.
     */
    public long regularLoadTime;
    public long secondLoadTime;
    /**
     * Set on start and on resume, and cleared when any activity is destroyed, even one that is not
     * current. onResume and the premium check in loadAd both depend on it.
     */
    public Activity currentActivity;

    public boolean adsEnabled;
    /**
     * Both flags must allow ads (adsEnabled true, adsDisabled false) before onResume does
     * anything.
     */
    public boolean adsDisabled;
    /**
     * One-shot skip: onResume clears it and returns, so only the next foreground is skipped.
     */
    public boolean skipNextResume;
    /**
     * Context passed to AppOpenAd.load. It must be set before the first loadAd call.
     */
    public Application application;

    /**
     * Replaced on every load request that gets past the freshness check.
     */
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;

    /** The load callback of an app-open ad; the paid listeners reach the manager through it. */
    public class LoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
        public final AppOpenManager manager = AppOpenManager.this;
    }

    private AppOpenManager() {
        regularAd = null;

        secondAd = null;
        regularLoadTime = 0;

        secondLoadTime = 0;
        adsEnabled = true;

        adsDisabled = false;
        skipNextResume = false;
        loadingDialog = null;
        new Runnable() {
            @Override
            public final void run() {
                AppOpenManager.this.getClass();
            }
        };
        excludedActivities = new ArrayList();
    }

    /**
     * Lazily creates the single instance. Because the method is synchronized, concurrent first
     * calls cannot build two managers.
     */
    public static synchronized AppOpenManager getInstance() {
        if (instance == null) {
            instance = new AppOpenManager();
        }

        return instance;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        currentActivity = activity;

        Objects.toString(activity);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        currentActivity = activity;

        Objects.toString(activity);

        // Skips the ad's own AdActivity, so showing the ad does not trigger another load request.
        if (!activity.getClass().getName().equals(AdActivity.class.getName())) {
            loadAd(false);
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }

    /**
     * Runs when the whole process starts, that is when the app returns to the foreground, not when
     * each activity starts. The gates run in order: flags, the one-shot skip, the current
     * activity, then exclusions.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onResume() {
        if (!adsEnabled) return;

        if (adsDisabled) return;

        if (skipNextResume) {
            skipNextResume = false;

            return;
        }

        if (currentActivity == null) return;

        // excluded activities never show the app-open ad
        for (Class excludedActivity : (ArrayList<Class>) excludedActivities) {
            if (excludedActivity.getName().equals(currentActivity.getClass().getName())) {
                return;
            }
        }

        currentActivity.getClass();

        ProcessLifecycleOwner processOwner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();

        Objects.toString(processOwner.getLifecycle().getCurrentState());

        Lifecycle lifecycle = processOwner.getLifecycle();

        // Shows only while the process is at least STARTED. The checks that follow repeat the ad,
        // activity and state tests just before showing, and return without showing if the user is
        // premium.
        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            if (!isShowingAd && isAdAvailable(false)) {
                AppOpenAd ad = regularAd;

                if (ad == null) return;

                if (currentActivity == null) return;

                if (AppState.isPremium) return;

                if (!lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) return;

                boolean dialogCreated;
                try {
                    // Dismisses a dialog that is still showing, so two loading dialogs are not
                    // stacked.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        try {
                            loadingDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    loadingDialog = new LoadingDialog(currentActivity);
                    dialogCreated = true;
                } catch (Exception e) {
                    e.printStackTrace();

                    dialogCreated = false;
                }

                // the ad is still shown when the loading dialog could not be created
                if (dialogCreated) {
                    try {
                        // If creating the dialog threw, the ad is still shown. If show() throws,
                        // the method returns and the ad is not shown.
                        loadingDialog.show();
                    } catch (Exception e) {
                        return;
                    }
                }

                AppOpenAd currentAd = regularAd;
                if (currentAd != null) {
                    // The full-screen callback is attached before show() so that it receives every
                    // event of this display.
                    currentAd.setFullScreenContentCallback(new AppOpenFullScreenCallback(this));

                    regularAd.show(currentActivity);
                }
            } else {
                loadAd(false);
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
    }

    /**
     * Does nothing if the requested slot (false for regular, true for second) already holds a
     * fresh ad. A stale but non-null ad stays in place until a new load replaces it.
     */
    public final void loadAd(boolean isSecond) {
        if (isAdAvailable(isSecond)) return;

        // The callback captures isSecond, so each result lands in the slot that was requested. On
        // failure nothing is stored, and a later resume or foreground asks again.
        loadCallback = new LoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                if (!isSecond) {
                    regularAd = ad;
                    ad.setOnPaidEventListener(new TaskCallbackAdapter(this, ad));
                    regularLoadTime = (new Date()).getTime();
                } else {
                    secondAd = ad;
                    ad.setOnPaidEventListener(new AppOpenPaidListener(0, this, ad));
                    secondLoadTime = (new Date()).getTime();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                loadAdError.getMessage();
            }
        };

        // Premium users skip the request, but only while an activity is being tracked. With no
        // current activity the request is still sent.
        if (currentActivity != null) {
            if (AppState.isPremium) {
                return;
            }
        }

        AdRequest request = new AdRequest.Builder().build();

        AppOpenAd.load(application, isSecond ? null : AdConfig.appOpenId, request, 1, loadCallback);
    }

    public final boolean isAdAvailable(boolean isSecond) {
        // Age is measured from the stored load time. Limit = 4 × 3,600,000 = 14,400,000 ms. An ad
        // loaded 3 h 59 min ago is available; at 4 h it is not, and onResume calls loadAd instead.
        long loadTime = isSecond ? secondLoadTime : regularLoadTime;

        long dateDifference = (new Date()).getTime() - loadTime;

        // a loaded ad is used for at most four hours
        boolean wasLoadTimeLessThanNHoursAgo = dateDifference < (4 * 3600000L);

        return (isSecond ? secondAd != null : regularAd != null) && wasLoadTimeLessThanNHoursAgo;
    }
}
