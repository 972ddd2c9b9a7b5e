/*
 * Robolectric tests that drive the billing screen, the main screen's premium gates, the app-open
 * and interstitial ads, a remote-config redirect and the messaging service, then check the flags,
 * intents and notifications those leave behind. AppState and AdConfig are static and carry over
 * between tests in one JVM. Each test therefore starts from a free user with blank ad ids set by
 * freeUser, and ends with paid billing off and premium cleared by unpaid. Time moves forward by
 * idling the main looper for a set span, so delayed ad loads and posted callbacks run inside the
 * test. The push test instead waits in real time through settle, because its picture comes from a
 * local server thread.
 */
package norbevel.photoeditor.makeup.face;

import static norbevel.photoeditor.makeup.face.SettingsFeedbackTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ads2.AdConfig;
import ads2.RemoteConfigListener;
import admodel.AdObject;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.startup.InitializationProvider;
import app.state.AppState;
import billing.SettingsHolder;
import com.android.billingclient.api.PaidBilling;
import java.time.Duration;
import norbevel.photoeditor.makeup.face.Activity.GalleryActivity;
import norbevel.photoeditor.makeup.face.Activity.MainActivity;
import norbevel.photoeditor.makeup.face.Activity.SettingActivity;
import norbevel.photoeditor.makeup.face.Activity.SplashActivity_new;
import norbevel.photoeditor.makeup.face.NewAds.Blling.BillingActivity;
import norbevel.photoeditor.makeup.face.NewAds.MyFirebaseMessagingService;
import norbevel.photoeditor.makeup.face.NewAds.admob.AppOpenManager;
import norbevel.photoeditor.makeup.face.NewAds.application.MyApplication;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import server.StandInServer;

/** Issue 10: the premium screen and flag, the ads through the stand-in, and push notifications. */
@RunWith(RobolectricTestRunner.class)
public class PremiumAdsPushTest {
    /**
     * The Robolectric application for this test, used to grant permissions, read activities
     * started from it and reach system services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freeUser() {
        // Every field the tests read is reset before each one. The ad ids are blanked and a fresh
        // AdObject replaces any loaded ad, so no ad or earlier request leaks in. Tests that need
        // ads set their own ids after this.
        AppState.isPremium = false;
        AdConfig.appOpenId = "";
        AdConfig.interstitialId = "";
        AdConfig.interstitialAd = new AdObject(null);
        AdConfig.interstitialRequested = false;
        // Runs anything still queued on the main looper before the test body starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void unpaid() {
        // Turns paid billing off so a paid purchase set by one test never reaches the next.
        PaidBilling.set(false);
        AppState.isPremium = false;
    }

    /**
     * Advances the paused main looper's clock by ms and runs every task that falls due in that
     * span, including delayed ones.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void premiumPlansSelectAndAnUnpaidBuyUnlocksNothing() {
        // setupActivity runs create, start and resume, so the price labels and the opening toast
        // already exist when they are read.
        BillingActivity billing = Robolectric.setupActivity(BillingActivity.class);
        assertEquals("$0.99 / One-Time Purchase", billing.txtLifetime.getText().toString());
        assertEquals("$0.99", billing.txtSixMonth.getText().toString());
        assertEquals("Not purchase yet ", ShadowToast.getTextOfLatestToast());
        // Each plan row changes selectedProductId, and the clicks run in turn to show that the
        // latest one wins.
        billing.linearOneMonth.performClick();
        assertEquals("one_month", billing.selectedProductId);
        billing.linearOneYear.performClick();
        assertEquals("one_year", billing.selectedProductId);
        billing.linearSixMonth.performClick();
        assertEquals("six_month", billing.selectedProductId);
        assertFalse(billing.radioLifetime.isChecked());
        billing.radioLifetime.performClick();
        assertEquals("norbevel_lifetime", billing.selectedProductId);
        assertTrue(billing.radioLifetime.isChecked());

        // With unpaid billing, buying stores the chosen id in the shared SettingsHolder but leaves
        // AppState.isPremium false.
        billing.txtBuy.performClick();
        idle(100);
        assertEquals("norbevel_lifetime", SettingsHolder.getInstance().selectedProductId);
        assertFalse(AppState.isPremium);
        // Restore with nothing bought shows the same toast as the one at start.
        billing.txtRestore.performClick();
        idle(100);
        assertEquals("Not purchase yet ", ShadowToast.getTextOfLatestToast());
        assertFalse(AppState.isPremium);
    }

    @Test
    public void aPaidPurchaseSetsTheFlagThatTheGatesRead() {
        // With paid billing the screen finds an owned purchase while it sets up. The test expects
        // that to set the premium flag and blank firstAdId.
        PaidBilling.set(true);
        AdConfig.firstAdId = "first";
        AdConfig.interstitialId = "interstitial";
        BillingActivity billing = Robolectric.setupActivity(BillingActivity.class);
        idle(100);
        assertTrue(AppState.isPremium);
        assertEquals("", AdConfig.firstAdId);
        billing.txtRestore.performClick();
        assertEquals("Already Purchase", ShadowToast.getTextOfLatestToast());

        // A new main screen reads the flag, so both premium badges are hidden.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals(View.GONE, main.proIcon.getVisibility());
        assertEquals(View.GONE, main.premiumStarWaist.getVisibility());
        // The permission is granted so the face editor tile goes on to the gallery instead of
        // asking for access.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        main.findViewById(R.id.rel_faceeditor).performClick();
        // A premium user goes straight to the gallery with no interstitial loaded, even though an
        // interstitial id is set.
        assertEquals(GalleryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AdConfig.interstitialAd.isLoaded());
    }

    @Test
    public void appOpenAdShowsOnReturnButNotOnExcludedScreens() throws Exception {
        AdConfig.appOpenId = "app-open";
        // Creating the androidx.startup provider runs the initializers it lists, as an app start
        // would, before AppOpenManager.getInstance is read.
        Robolectric.buildContentProvider(InitializationProvider.class)
                .create(app.getPackageManager().getProviderInfo(new ComponentName(app, InitializationProvider.class), 0));
        AppOpenManager manager = AppOpenManager.getInstance();
        // Cleared so that the later assertNotNull proves a dialog was made on the final return.
        manager.loadingDialog = null;
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        idle(100);
        // The first launch loads an ad into regularAd without showing it. That object is kept for
        // the identity checks below.
        Object loaded = manager.regularAd;
        assertNotNull(loaded);
        first.pause().stop();
        idle(1000);
        // Coming back on SettingActivity must leave regularAd the same object, meaning nothing was
        // shown or reloaded there.
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        idle(100);
        assertSame(loaded, manager.regularAd);
        settings.pause().stop();
        idle(1000);
        // Coming back on MainActivity shows the ad, so a loading dialog appears and regularAd is
        // replaced by a newly requested ad.
        Robolectric.buildActivity(MainActivity.class).setup();
        idle(100);
        assertNotNull(manager.loadingDialog);
        assertNotSame(loaded, manager.regularAd);
    }

    @Test
    public void interstitialShowsBeforeTheNextScreen() {
        AdConfig.interstitialId = "interstitial";
        // The counter starts at 2, and the test expects it to be reset to 0 once the ad has been
        // shown.
        AdConfig.interstitialCounter = 2;
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        idle(100);
        assertTrue(AdConfig.interstitialAd.isLoaded());
        // With an ad loaded, the tile does not start the gallery at once. The start comes only
        // after idle(100) lets the ad run its course.
        main.findViewById(R.id.rel_faceeditor).performClick();
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        idle(100);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), next.getComponent().getClassName());
        // The gallery gets Key 0, and the app-open manager is not left disabled after the
        // interstitial.
        assertEquals(0, next.getIntExtra("Key", -1));
        assertEquals(0, AdConfig.interstitialCounter);
        assertFalse(AppOpenManager.getInstance().adsDisabled);
        // The shown ad is used up: the next tile finds none loaded, asks for one and opens at once,
        main.findViewById(R.id.rel_faceeditor).performClick();
        assertEquals(GalleryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        idle(100);
        // The request made by the second click has loaded within idle(100).
        assertTrue(AdConfig.interstitialAd.isLoaded());
        // and the one after shows it first.
        main.findViewById(R.id.rel_faceeditor).performClick();
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        idle(100);
        assertEquals(GalleryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRemoteConfigRedirectOpensTheStorePageFromTheApplication() {
        // The listener gets a raw JSON reply. Its data.redirect package makes the application
        // start the Play Store page for that package.
        new RemoteConfigListener((MyApplication) app)
                .onResponse("{\"ads_status\":\"on\",\"ads_second\":5,\"data\":{\"redirect\":\"com.other.app\"}}");
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.other.app", store.getDataString());
        // The start comes from the application context, not an activity, so it must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((store.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void pushMessagePostsANotificationThatOpensTheSplashAndANewTokenIsStored() throws Exception {
        // A local server serves the notification picture, which is fetched off the main thread, so
        // settle waits for it in real time.
        StandInServer server = new StandInServer();
        String base = server.start();
        // The extras take the shape of a received message: gcm.notification keys for title and
        // body, and a picture data field pointing at the server.
        Intent message = new Intent(app, MyFirebaseMessagingService.class)
                .putExtra("gcm.notification.title", "New packs")
                .putExtra("gcm.notification.body", "Tattoos are in")
                .putExtra("picture", base + "/moreapps/icon1.png");
        // startCommand hands the intent to the service the way a delivered message would arrive.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        settle(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("New packs", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Tattoos are in", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(app.getString(R.string.notification_channel_id), posted.getChannelId());
        // The BigPictureStyle template shows that the picture was downloaded and attached.
        assertEquals(Notification.BigPictureStyle.class.getName(), posted.extras.getString(Notification.EXTRA_TEMPLATE));
        // Tapping the notification opens the splash screen.
        assertEquals(SplashActivity_new.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
        // A data-only message, without a notification part, is posted with its picture too.
        notifications.cancelAll();
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent(app, MyFirebaseMessagingService.class)
                .putExtra("picture", base + "/moreapps/icon1.png")).create().startCommand(0, 2);
        settle(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        // The server is stopped only after the second post, because both messages fetch the
        // picture from it.
        server.stop();
        assertEquals(Notification.BigPictureStyle.class.getName(),
                shadowOf(notifications).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEMPLATE));

        // The NEW_TOKEN action runs the token path. The test expects the token kept in the
        // messaging library's own preferences to be copied under "fb" in the "_" preferences.
        Intent newToken = new Intent("com.google.firebase.messaging.NEW_TOKEN").setClass(app, MyFirebaseMessagingService.class);
        Robolectric.buildService(MyFirebaseMessagingService.class, newToken).create().startCommand(0, 3);
        settle(() -> app.getSharedPreferences("_", 0).contains("fb"));
        assertEquals(app.getSharedPreferences("com.google.firebase.messaging", 0).getString("token", null),
                app.getSharedPreferences("_", 0).getString("fb", null));
    }
}
