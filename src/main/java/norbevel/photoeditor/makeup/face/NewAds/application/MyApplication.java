/*
 * Starts billing and ads when the process starts. onCreate excludes the splash, settings and
 * billing screens from the app-open ad, sets up the product lists with a billing connection, then
 * initializes Mobile Ads and registers AppOpenManager. If the device is offline at start, a
 * receiver sets up billing once connectivity returns. The static helpers share instance and
 * billingClient: handlePurchase switches the app to premium and acknowledges the purchase, and
 * queryPurchases restores purchases or reconnects.
 */
package norbevel.photoeditor.makeup.face.NewAds.application;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.webkit.WebView;

import androidx.lifecycle.ProcessLifecycleOwner;

import ads.InitializationListener;
import ads.InterstitialManager;

import ads2.AdConfig;
import ads2.BaseApplication;
import ads2.ConnectionListener;
import ads2.RemoteConfigRequest;
import ads2.NoOpResponseListener;
import ads2.PurchaseListener;
import ads2.PurchaseRestoreListener;
import ads2.PurchaseUpdateListener;
import ads2.RemoteConfigListener;

import norbevel.photoeditor.makeup.face.Activity.SettingActivity;
import norbevel.photoeditor.makeup.face.Activity.SplashActivity_new;
import norbevel.photoeditor.makeup.face.NewAds.Blling.BillingActivity;
import norbevel.photoeditor.makeup.face.NewAds.admob.AppOpenManager;
import norbevel.photoeditor.makeup.face.R;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import app.state.AppState;

import java.util.ArrayList;

import billing.SettingsHolder;
import billing.SettingsInitListener;

import v7.AdRevenueReporter;

import setup.AdManager;

import logging.AdLogger;

import adloader.AdLoader2;

public class MyApplication extends BaseApplication {
    /**
     * Assigned first in onCreate. initProducts and initBilling read it and throw
     * IllegalArgumentException while it is null.
     */
    public static MyApplication instance;

    public PurchaseListener purchaseListener;

    public final AcknowledgeListener acknowledgeListener = new AcknowledgeListener();

    /**
     * A client separate from the one initProducts stores in SettingsHolder. initBilling or
     * queryPurchases must set it before handlePurchase or queryPurchases uses it.
     */
    public BillingClient billingClient;

    public NetworkReceiver networkReceiver;

    @Override
    public final void onCreate() {
        super.onCreate();

        MyApplication.instance = this;

        // Adding these before the ads are registered means the splash, settings and billing
        // screens are excluded from the first foreground onward.
        AppOpenManager.getInstance().excludedActivities.add(SplashActivity_new.class);
        AppOpenManager.getInstance().excludedActivities.add(SettingActivity.class);
        AppOpenManager.getInstance().excludedActivities.add(BillingActivity.class);

        InterstitialManager.getInstance().getClass();
        initProducts();
        initAds();

        // The receiver is registered only when the device is offline at start. Registration errors
        // are swallowed.
        if (!AppState.isConnected(MyApplication.instance)) {
            Context instance = MyApplication.instance;

            try {
                networkReceiver = new NetworkReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                instance.registerReceiver(networkReceiver, filter);
            } catch (Exception e) {
            }
        }

        new Thread(new Runnable() {
            @Override
            public final void run() {
                // Opens the preference file named by the app_name string on a background thread.
                // The edit applied there carries no changes.
                SharedPreferences prefs = MyApplication.this.getSharedPreferences(getResources().getString(R.string.app_name), MODE_PRIVATE);
                MyApplication instance = MyApplication.instance;
                prefs.edit().apply();
            }
        }).start();

    }

    /**
     * Declares one in-app product and three subscriptions, stores their lists in SettingsHolder,
     * then builds a billing client whose purchase updates go to a SettingsInitListener. It
     * connects that client through the holder's connection listener.
     */
    public static void initProducts() {
        ArrayList inappList = new ArrayList();
        String appId = AdConfig.appId;
        inappList.add("norbevel_lifetime");
        ArrayList subsList = new ArrayList();
        subsList.add("one_month");
        subsList.add("six_month");
        subsList.add("one_year");
        SettingsHolder settings = SettingsHolder.getInstance();
        Context instance = MyApplication.instance;
        settings.getClass();
        settings.subsProducts = SettingsHolder.createProductList("subs", subsList);
        settings.inAppProducts = SettingsHolder.createProductList("inapp", inappList);

        SettingsInitListener purchasesListener = new SettingsInitListener(settings);

        if (instance == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }

        BillingClient billingClient = BillingClient.newBuilder(instance).enablePendingPurchases().setListener(purchasesListener).build();

        settings.billingClient = billingClient;
        billingClient.startConnection(settings.connectionListener);
    }

    /**
     * Each call builds a new client and replaces billingClient. Every broadcast that finds the
     * device connected therefore opens a fresh connection.
     */
    public static void initBilling(MyApplication myApplication) {

        PurchaseListener purchaseListener = myApplication.purchaseListener = new PurchaseListener(myApplication);
        Context context = MyApplication.instance;

        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }

        BillingClient billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(purchaseListener).build();

        myApplication.billingClient = billingClient;

        billingClient.startConnection(new ConnectionListener(myApplication));
    }

    /**
     * appOpenEnabled is set to true here and read again below, so AppOpenManager is always
     * registered on this path.
     */
    public final void initAds() {
        adManager = new AdManager(this, 0);

        AdManager adManager = this.adManager;

        adManager.appOpenEnabled = true;

        AdLoader2.getInstance().getClass();

        if (adManager == null) {
            throw new RuntimeException("cant not set AdConfig null");
        }

        String str = adManager.tag;

        AdLogger.tag = str;
        InterstitialManager instance = InterstitialManager.getInstance();
        ArrayList arrayList = adManager.testDeviceIds;

        instance.getClass();

        // From API 28, each extra process gets its own WebView data directory suffix, because
        // Android does not let processes share one WebView data directory.
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = Application.getProcessName();
            String packageName = getPackageName();
            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        InitializationListener initializationListener = new InitializationListener();

        MobileAds.initialize(this, initializationListener);

        // Marks the test device ids from AdManager so their requests are treated as test traffic.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(arrayList).build());

        instance.context = this;

        if (adManager.appOpenEnabled) {
            AppOpenManager openAdManager = AppOpenManager.getInstance();
            // Clearing the skip flag lets the first foreground after start show an ad.
            // Registration needs application set first.
            openAdManager.skipNextResume = false;
            openAdManager.application = adManager.application;
            openAdManager.application.registerActivityLifecycleCallbacks(openAdManager);
            ProcessLifecycleOwner.get().getLifecycle().addObserver(openAdManager);
        }

        InterstitialManager.getInstance().shouldNotifyClick = true;
        InterstitialManager.getInstance().skipDismissCallback = false;
    }

    /**
     * On each broadcast that finds the device connected, it rebuilds billing through initBilling.
     * A NullPointerException during setup is printed instead of crashing.
     */
    public final class NetworkReceiver extends BroadcastReceiver {
        @SuppressLint("UnsafeProtectedBroadcastReceiver")
        @Override
        public final void onReceive(Context context, Intent intent) {
            try {
                if (AppState.isConnected(context)) {
                    MyApplication.initBilling(MyApplication.this);
                }
            } catch (NullPointerException e) {
                e.getMessage();
                e.printStackTrace();
            }
        }
    }

    public static void handlePurchase(final MyApplication myApplication, final Purchase purchase) {
        // State 1 is Purchase.PurchaseState.PURCHASED, so pending purchases change nothing. A
        // completed purchase sets premium and blanks the ad unit ids listed below.
        if (purchase.getPurchaseState() == 1) {
            AppState.isPremium = true;
            AdConfig.appId = "";
            AdConfig.interstitialId = "";
            AdConfig.appOpenId = "";
            AdConfig.nativeId = "";
            AdConfig.rewardedAdId = "";
            AdConfig.bannerId = "";
            AdConfig.splashAdId = "";

            // Only purchases not yet acknowledged are acknowledged, through this app's
            // billingClient. The result goes to acknowledgeListener.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams.Builder builder = AcknowledgePurchaseParams.newBuilder();
                builder.setPurchaseToken(purchase.getPurchaseToken());
                AcknowledgePurchaseParams params = builder.build();

                AcknowledgeListener listener = myApplication.acknowledgeListener;

                BillingClient billingClient = myApplication.billingClient;

                billingClient.acknowledgePurchase(params, listener);
            }
        }
    }

    public static void queryPurchases(final MyApplication myApplication) {

        // A ready client queries subscriptions and in-app purchases in parallel. A client that is
        // not ready is rebuilt and reconnected.
        if (myApplication.billingClient.isReady()) {
            BillingClient billingClient = myApplication.billingClient;

            QueryPurchasesParams.Builder subsBuilder = QueryPurchasesParams.newBuilder();

            subsBuilder.setProductType("subs");

            QueryPurchasesParams subsParams = subsBuilder.build();

            billingClient.queryPurchasesAsync(subsParams, new PurchaseUpdateListener(myApplication));

            BillingClient client = myApplication.billingClient;

            QueryPurchasesParams.Builder inappBuilder = QueryPurchasesParams.newBuilder();

            inappBuilder.setProductType("inapp");

            QueryPurchasesParams inappParams = inappBuilder.build();

            client.queryPurchasesAsync(inappParams, new PurchaseRestoreListener(myApplication));

            // Both queries are asynchronous, so this check sees the premium state from before
            // their results arrive.
            if (AppState.isPremium || AdConfig.billingDisabled) {
                return;
            }

            final MyApplication instance = MyApplication.instance;

            com.android.volley.RequestQueue newRequestQueue = com.android.volley.toolbox.Volley.newRequestQueue(instance);

            String appKey = null;
            // If the reporter throws, the fixed key below is used for the remote config request.
            try {
                appKey = AdRevenueReporter.getAppKey();
            } catch (Exception e) {
                e.printStackTrace();
                appKey = "53C4C4627731BC632AAA9D1D117F075311CC6FA602113FA56C9EE7EE32558109";
            }

            RemoteConfigRequest request = new RemoteConfigRequest(myApplication, appKey, new RemoteConfigListener(myApplication), new NoOpResponseListener());

            newRequestQueue.add(request);

            ((com.android.volley.toolbox.DiskBasedCache) newRequestQueue.getCache()).initialize();
        } else {
            Context applicationContext = myApplication.getApplicationContext();
            PurchaseListener purchaseListener = myApplication.purchaseListener;

            if (applicationContext == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }

            if (purchaseListener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }

            BillingClient billingClient;

            if (purchaseListener != null) {
                billingClient = BillingClient.newBuilder(applicationContext).enablePendingPurchases().setListener(purchaseListener).build();
            } else {
                billingClient = BillingClient.newBuilder(applicationContext).enablePendingPurchases().build();
            }

            myApplication.billingClient = billingClient;

            // The client connects with a new PurchaseListener as its state listener, separate from
            // the purchaseListener that receives purchase updates.
            billingClient.startConnection(new PurchaseListener(myApplication));
        }
    }
}
