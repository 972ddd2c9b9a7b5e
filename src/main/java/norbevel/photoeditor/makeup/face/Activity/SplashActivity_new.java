/*
 * Runs the splash screen and decides where the app goes next. onCreate restores the saved locale
 * and onboarding flags. With a network it connects a BillingClient and, after 5 seconds, either
 * sends a Volley ad-configuration request for non-premium users or opens the next screen; without
 * a network it opens the next screen after 2 seconds. loadAppOpenAd tries an app-open ad when its
 * id is set and otherwise falls through to loadInterstitialAd, and their failure paths end in
 * openNextScreen. The static handlePurchase and startBillingConnection take the activity as a
 * parameter and update the shared premium state, ad ids and billing client.
 */
package norbevel.photoeditor.makeup.face.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import androidx.core.view.WindowInsetsControllerCompat;
import base.BaseActivity;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryPurchasesParams;
import norbevel.photoeditor.makeup.face.R;
import app.state.AppState;
import ads2.AdConfig;
import dialogs.LoadingDialog;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.listeners.AdConfigRequest;
import app.listeners.AdsConfigListener;
import app.listeners.AdConfigErrorListener;
import app.listeners.SplashAdCallback;
import app.listeners.SplashDialogRunnable;
import app.listeners.SplashFullScreenCallback;
import app.listeners.SplashPurchaseCallback;
import app.listeners.SplashPurchaseListener;
import app.listeners.SplashPurchaseUpdateListener;
import app.listeners.SplashPurchaseUpdateListenerTwo;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.Volley;

import v7.AdRevenueReporter;

import billing.SettingsHolder;

public class SplashActivity_new extends BaseActivity {

    /**
     * Read from the "checkkk" preference; true lets openNextScreen go straight to MainActivity
     * instead of LanguageActivity.
     */
    public boolean hasCheckedLanguage = false;
    /**
     * Read from the "checkStartIntro" preference; false makes openNextScreen start IntroActivity
     * before anything else.
     */
    public boolean introChecked = false;
    public LoadingDialog loadingDialog;
    public SharedPreferences prefs;
    /**
     * 0 is the value of Context.MODE_PRIVATE and is used as the preferences mode.
     */
    public static final int defaultValue = 0;

    /**
     * Null until onCreate runs with a network; startBillingConnection may replace it with a new
     * client.
     */
    public BillingClient billingClient;
    public SplashPurchaseListener purchaseListener;

    public InterstitialAd interstitialAd = null;
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback appOpenCallback;

    /**
     * One listener shared by every acknowledgePurchase call made from handlePurchase.
     */
    public final AcknowledgeListener acknowledgeListener = new AcknowledgeListener();

    @Override
    public final void onCreate(Bundle bundle) {
        prefs = getSharedPreferences("language_change", defaultValue);

        // Both flags and the locale are read before super.onCreate, so AppState.setLocale runs
        // before the layout is inflated.
        hasCheckedLanguage = prefs.getBoolean("checkkk", false);
        String languageCode = prefs.getString("check_language", "");
        AppState.setLocale(this, languageCode);

        introChecked = prefs.getBoolean("checkStartIntro", false);
        super.onCreate(bundle);

        setContentView(R.layout.activity_splash);
        loadingDialog = new LoadingDialog(SplashActivity_new.this);
        loadingDialog.setCancelable(false);

        if (AppState.isNetworkAvailable(SplashActivity_new.this)) {
            purchaseListener = new SplashPurchaseListener(this);
            // Purchase updates go to SplashPurchaseListener and connection events go to
            // SplashPurchaseCallback.
            billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(purchaseListener).build();
            billingClient.startConnection(new SplashPurchaseCallback(this));

            // The no-argument Handler binds to the calling thread's looper, here the main thread.
            // AppState.isPremium is read only when the runnable runs, so premium status set by
            // billing callbacks within the 5 seconds takes effect.
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    if (!AppState.isPremium) {
                        RequestQueue requestQueue = Volley.newRequestQueue(SplashActivity_new.this);
                        // The literal is the fallback request value;
                        // AdRevenueReporter.getRequestValue() replaces it unless that call throws.
                        String requestValue = "53CF096A7892548C91F90E35C99C5044A4C8F7A55C22CC951F2A2AB747C5E91B";


                        try {
                            requestValue = AdRevenueReporter.getRequestValue();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Success goes to an AdsConfigListener bound to this activity, and errors
                        // go to AdConfigErrorListener.
                        AdConfigRequest adConfigRequest = new AdConfigRequest(
                                SplashActivity_new.this,
                                requestValue,
                                new AdsConfigListener(SplashActivity_new.this),
                                new AdConfigErrorListener()
                        );
                        requestQueue.add(adConfigRequest);
                        ((DiskBasedCache) requestQueue.getCache()).initialize();
                    } else {
                        openNextScreen();
                    }
                }
            }, 5000);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    openNextScreen();
                }
            }, 2000);
        }
    }

    @Override
    public final void onDestroy() {
        // billingClient stays null when onCreate had no network, hence the check; exceptions are
        // printed so that super.onDestroy still runs.
        try {
            BillingClient billingClient = this.billingClient;
            if (billingClient != null) {
                billingClient.endConnection();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A white status bar is set here, and the light-appearance bars set below ask for dark
        // icons so they stay visible on it.
        getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        int sdkVersion = Build.VERSION.SDK_INT;
        WindowInsetsControllerCompat insetsController;
        // WindowInsetsControllerCompat picks the controller for the API level itself: 30 and up,
        // 26–29, 23–25, or below 23.
        if (sdkVersion >= 30) {
            insetsController = new WindowInsetsControllerCompat(window, decorView);
        } else if (sdkVersion >= 26) {
            insetsController = new WindowInsetsControllerCompat(window, decorView);
        } else if (sdkVersion >= 23) {
            insetsController = new WindowInsetsControllerCompat(window, decorView);
        } else {
            insetsController = new WindowInsetsControllerCompat(window, decorView);
        }
        insetsController.setAppearanceLightStatusBars(true);
        insetsController.setAppearanceLightNavigationBars(true);
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    /**
     * With an empty AdConfig.appOpenSplashId the app-open step is skipped and loadInterstitialAd
     * runs instead.
     */
    public final void loadAppOpenAd() {
        if (!AdConfig.appOpenSplashId.equals("")) {
            appOpenCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public final void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);

                    // When interstitialAd is non-null and the process is at least STARTED, the
                    // loading dialog shows and SplashDialogRunnable is posted to run 500 ms later
                    // on the main looper; when the process is not STARTED, the splash moves on.
                    if (interstitialAd != null) {
                        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            try {
                                if (loadingDialog != null && !loadingDialog.isShowing()) {
                                    loadingDialog.show();
                                }
                            } catch (Exception e) {
                                if (loadingDialog != null && !loadingDialog.isShowing()) {
                                    loadingDialog.show();
                                }
                            }
                            new Handler(Looper.getMainLooper()).postDelayed(new SplashDialogRunnable(SplashActivity_new.this, SplashActivity_new.this), 500
                            );
                        } else {
                            // Not STARTED: the splash goes on without the ad.
                            openNextScreen();
                        }

                        // The full-screen callback is attached after the branch, so the
                        // interstitial gets SplashAdCallback whether or not the runnable was
                        // posted.
                        interstitialAd.setFullScreenContentCallback(new SplashAdCallback(SplashActivity_new.this));
                    } else {
                        // Without an interstitial the next screen opens at once and any loading
                        // dialog that is showing is dismissed.
                        openNextScreen();
                        try {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        } catch (Exception e2) {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    }
                }

                @Override
                public final void onAdLoaded(AppOpenAd ad) {
                    super.onAdLoaded(ad);
                    // The loaded ad is kept in appOpenAd, and the loading dialog is shown behind
                    // it before SplashFullScreenCallback is attached and the ad is shown.
                    appOpenAd = ad;

                    try {
                        if (loadingDialog != null && !loadingDialog.isShowing()) {
                            loadingDialog.show();
                        }
                    } catch (Exception e) {
                        if (loadingDialog != null && !loadingDialog.isShowing()) {
                            loadingDialog.show();
                        }
                    }

                    if (appOpenAd != null) {
                        // Keeping the callback in a local lets the not-STARTED branch call its
                        // dismiss handler directly.
                        SplashFullScreenCallback fullScreenCallback = new SplashFullScreenCallback(SplashActivity_new.this);
                        appOpenAd.setFullScreenContentCallback(fullScreenCallback);


                        // The ad is shown only while the activity is at least STARTED.
                        // Else the splash goes on without it, as after the ad.
                        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            appOpenAd.show(SplashActivity_new.this);
                        } else {
                            fullScreenCallback.onAdDismissedFullScreenContent();
                        }
                    } else {
                        openNextScreen();
                    }
                }
            };


            AdRequest adRequest = new AdRequest.Builder().build();
            // The fourth argument is the orientation parameter of this AppOpenAd.load overload;
            // results arrive in appOpenCallback.
            AppOpenAd.load(this, AdConfig.appOpenSplashId, adRequest, 1, appOpenCallback);
        } else {
            loadInterstitialAd();
        }
    }

    /**
     * Loads the splash interstitial when its id is set. The ad is shown only when it loads while
     * the process is at least STARTED: InterstitialShowRunnable is posted to run 1500 ms later,
     * with the loading dialog up in the meantime. An empty id, a failed load or a not-STARTED
     * state each call openNextScreen.
     */
    public final void loadInterstitialAd() {
        if (!AdConfig.interstitialSplashId.equals("")) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(this, AdConfig.interstitialSplashId, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public final void onAdFailedToLoad(LoadAdError adError) {
                    // The dialog is dismissed before navigating, so it does not stay over the next
                    // step.
                    try {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    } catch (Exception e) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                    openNextScreen();
                }

                @Override
                public final void onAdLoaded(InterstitialAd loadedAd) {
                    if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        new Handler(Looper.getMainLooper()).postDelayed(new InterstitialShowRunnable(SplashActivity_new.this, loadedAd), 1500);

                        try {
                            if (loadingDialog != null && !loadingDialog.isShowing()) {
                                loadingDialog.show();
                            }
                        } catch (Exception e) {
                            if (loadingDialog != null && !loadingDialog.isShowing()) {
                                loadingDialog.show();
                            }
                        }
                    } else {
                        // Not STARTED: the splash goes on without the ad.
                        openNextScreen();
                    }
                    // SplashAdCallback is attached in both branches; it is set after posting,
                    // which is still before the runnable fires 1500 ms later.
                    loadedAd.setFullScreenContentCallback(new SplashAdCallback(SplashActivity_new.this));
                }
            });
        } else {
            openNextScreen();
        }
    }

    /**
     * Routing depends only on the two preference flags. Without the intro flag, IntroActivity
     * opens. With it but without the language flag, LanguageActivity opens after
     * AppState.languageOpenMode is set to 10. With both, MainActivity opens. This activity is not
     * finished here.
     */
    public final void openNextScreen() {
        if (introChecked) {
            if (hasCheckedLanguage) {
                startActivity(new Intent(this, MainActivity.class));
            } else {
                AppState.languageOpenMode = 10;
                startActivity(new Intent(this, LanguageActivity.class));
            }
        } else {
            startActivity(new Intent(this, IntroActivity.class));
        }
    }

    /**
     * Premium is granted only when purchase.getPurchaseState() returns 1. Every ad unit id is then cleared, so
     * the empty-id checks elsewhere skip ads.
     */
    public static void handlePurchase(SplashActivity_new activity, Purchase purchase) {
        if (purchase.getPurchaseState() == 1) {
            AppState.isPremium = true;
            // Premium is set on both AppState and SettingsHolder.
            SettingsHolder.getInstance().isPremium = true;
            AdConfig.interstitialSplashId = "";
            AdConfig.appOpenId = "";
            AdConfig.nativeId = "";
            AdConfig.interstitialId = "";
            AdConfig.rewardedAdId = "";
            AdConfig.nativeBannerId = "";
            AdConfig.resumeAppOpenId = "";

            // Only an unacknowledged purchase is acknowledged, through the activity's current
            // billingClient, which must be non-null here.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams.Builder paramsBuilder = AcknowledgePurchaseParams.newBuilder();
                paramsBuilder.setPurchaseToken(purchase.getPurchaseToken());
                AcknowledgePurchaseParams params = paramsBuilder.build();
                activity.billingClient.acknowledgePurchase(params, activity.acknowledgeListener);
            }
        }
    }

    /**
     * When the client is ready, subscription and in-app purchases are queried asynchronously with
     * separate listeners. Otherwise a new client is built with the activity's purchase listener,
     * stored on the activity and connected.
     */
    public static void startBillingConnection(SplashActivity_new activity_new) {
        if (activity_new.billingClient.isReady()) {
            QueryPurchasesParams.Builder subscriptionParams = QueryPurchasesParams.newBuilder();
            subscriptionParams.setProductType("subs");
            activity_new.billingClient.queryPurchasesAsync(subscriptionParams.build(), new SplashPurchaseUpdateListener(activity_new));

            QueryPurchasesParams.Builder inAppParams = QueryPurchasesParams.newBuilder();
            inAppParams.setProductType("inapp");
            activity_new.billingClient.queryPurchasesAsync(inAppParams.build(), new SplashPurchaseUpdateListenerTwo(activity_new));

            // The copy happens right after the queries start and before their async results
            // arrive, so it holds the premium value as it was at this point.
            SettingsHolder.getInstance().isPremium = AppState.isPremium;
        } else {
            BillingClient newClient;

            Context context = activity_new.getApplicationContext();
            SplashPurchaseListener listener = activity_new.purchaseListener;

            // A null context or purchase listener throws IllegalArgumentException and leaves the
            // old client in place.
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            } else if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            } else {
                if (listener != null) {
                    newClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(listener).build();
                } else {
                    newClient = BillingClient.newBuilder(context).enablePendingPurchases().build();
                }

                activity_new.billingClient = newClient;

                // Connection events for the new client go to a new SplashPurchaseListener for the
                // same activity.
                newClient.startConnection(new SplashPurchaseListener(activity_new));

                return;
            }
        }
    }
}
