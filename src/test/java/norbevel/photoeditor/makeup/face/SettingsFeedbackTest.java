/*
 * Robolectric tests for the settings screen's links, the feedback form's checks and post, the
 * more-apps list, and the main screen's rate and exit dialogs on back. Before each test a local
 * server starts and its address goes into AppState.serverBase, so screens that use the network
 * reach it. The tests then read what it received. Because replies arrive on the server's own
 * thread, settle alternates real sleeps with main-looper idling, and PremiumAdsPushTest reuses it.
 * Views are clicked directly, and the started intents, toasts and dialogs recorded by Robolectric
 * are checked.
 */
package norbevel.photoeditor.makeup.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.state.AppState;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;
import norbevel.photoeditor.makeup.face.Activity.FeedBackActivity;
import norbevel.photoeditor.makeup.face.Activity.LanguageActivity;
import norbevel.photoeditor.makeup.face.Activity.MainActivity;
import norbevel.photoeditor.makeup.face.Activity.SettingActivity;
import norbevel.photoeditor.makeup.face.MoreApp.AutoScrollViewPager;
import norbevel.photoeditor.makeup.face.MoreApp.PlayStoreActivity;
import norbevel.photoeditor.makeup.face.NewAds.Blling.BillingActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.StandInServer;

/** Issue 9: settings, feedback, more apps, and the main screen's rate and exit dialogs. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFeedbackTest {
    /**
     * A new server per test, so feedback recorded in one test never shows up in another.
     */
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer();
        // start returns the base URL that the app's requests are built on.
        AppState.serverBase = server.start();
        // Premium is off so the free-user paths are taken.
        AppState.isPremium = false;
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared so that nothing later points at the stopped server.
        AppState.serverBase = null;
    }

    /** Lets real time pass for the stand-in server's replies until done holds (at most 10 s). */
    static void settle(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 30 ms so the server thread can answer, then runs 100 ms of queued
        // looper work. If done never holds, the loop simply ends, so callers assert the condition
        // afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Removes and returns the next recorded start, so calls must follow the order of the clicks.
     * If nothing was started, this throws instead of returning null.
     */
    private static String started(ShadowActivity activity) {
        return activity.getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void settingsOpensItsScreensAndLinks() {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        ShadowActivity shadow = shadowOf(settings);
        assertEquals("1.6", ((TextView) settings.findViewById(R.id.versiontxt1)).getText().toString());
        settings.findViewById(R.id.img_per).performClick();
        assertEquals(BillingActivity.class.getName(), started(shadow));
        settings.findViewById(R.id.brtnmoreapps).performClick();
        assertEquals(PlayStoreActivity.class.getName(), started(shadow));
        settings.findViewById(R.id.btn_feedback).performClick();
        assertEquals(FeedBackActivity.class.getName(), started(shadow));
        // A non-zero mode is set first, so reading 0 afterwards shows that the language button
        // resets it.
        AppState.languageOpenMode = 10;
        settings.findViewById(R.id.btn_language).performClick();
        assertEquals(LanguageActivity.class.getName(), started(shadow));
        assertEquals(0, AppState.languageOpenMode);

        settings.findViewById(R.id.btn_rate).performClick();
        Intent rate = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=" + settings.getPackageName(), rate.getDataString());
        // Rate opens the store page by http URL for this package, with the NEW_DOCUMENT flag set.
        assertTrue((rate.getFlags() & Intent.FLAG_ACTIVITY_NEW_DOCUMENT) != 0);
        settings.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share goes through a chooser wrapping a text/plain intent.
        assertEquals("text/plain", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        settings.findViewById(R.id.btn_privacy).performClick();
        assertEquals(AppState.privacyPolicyUrl, shadow.getNextStartedActivity().getDataString());
    }

    @Test
    public void feedbackChecksTheFormThenPostsIt() throws Exception {
        final FeedBackActivity feedback = Robolectric.setupActivity(FeedBackActivity.class);
        // Each round fills one more field and clicks send. The expected toast belongs to the first
        // check still failing, from feed5 on the empty form down to feed1. At step 1 the address
        // has no domain suffix.
        int[] toasts = {R.string.feed5, R.string.feed4, R.string.feed3, R.string.feed2, R.string.feed1};
        for (int step = 0; step < toasts.length; step++) {
            if (step == 1) feedback.messageInput.setText("someone@mail");
            if (step == 2) feedback.messageInput.setText("someone@mail.com");
            if (step == 3) feedback.uiRatingBar.setRating(3);
            if (step == 4) feedback.expRatingBar.setRating(4);
            feedback.sendButton.performClick();
            assertEquals(feedback.getString(toasts[step]), ShadowToast.getTextOfLatestToast());
        }
        // Gives any stray post time to arrive. An empty list shows that none of the failing sends
        // posted.
        Thread.sleep(300);
        assertTrue(server.feedback.isEmpty());

        // An overall rating and a suggestion complete the form. The activity finishes once the
        // server replies, which settle waits for.
        feedback.overallRatingBar.setRating(5);
        feedback.suggestionInput.setText("More stickers");
        feedback.sendButton.performClick();
        settle(feedback::isFinishing);
        assertTrue(feedback.isFinishing());
        assertEquals(feedback.getString(R.string.feed6), ShadowToast.getTextOfLatestToast());
        // The server keeps each post as a map of its form fields.
        Map<String, String> posted = server.feedback.get(0);
        assertEquals("someone@mail.com", posted.get("email"));
        assertEquals(feedback.getPackageName(), posted.get("package_name"));
        assertEquals("More stickers", posted.get("summary"));
    }

    @Test
    public void moreAppsShowsTheServerListAndOpensAStorePage() throws Exception {
        // Cleared so the count reflects only the list the server returns.
        AppState.moreApps.clear();
        final PlayStoreActivity moreApps = Robolectric.setupActivity(PlayStoreActivity.class);
        final RecyclerView grid = moreApps.findViewById(R.id.recycler_view);
        settle(() -> grid.getAdapter() != null);
        // Six apps come back: the pager shows 4 and the grid the other 2. Grid position 1 is
        // therefore moreApps index 5 (4 + 1).
        assertEquals(6, AppState.moreApps.size());
        assertEquals(4, ((AutoScrollViewPager) moreApps.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(2, grid.getAdapter().getItemCount());
        // A holder is created and bound by hand because the grid is never laid out. Clicking it
        // opens the market URL of the bound app.
        RecyclerView.ViewHolder cell = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(cell, 1);
        cell.itemView.performClick();
        assertEquals("market://details?id=" + AppState.moreApps.get(5).packageName,
                shadowOf(moreApps).getNextStartedActivity().getDataString());
    }

    @Test
    public void mainBackRatesLowWithFeedbackThenAsksToExit() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertNotNull(main.appUpdateManager);
        // The first back press shows the rate dialog, since RateDialog.Rate is not yet set.
        main.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // Four stars gives selectedOption 1, and rate then replaces the dialog with a feedback one
        // instead of a review.
        rate.findViewById(R.id.star_4).performClick();
        assertEquals(1, main.selectedOption);
        rate.findViewById(R.id.btn_rate).performClick();
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertNotSame(rate, feedback);
        assertFalse(rate.isShowing());
        // An empty submit warns with feed7. A filled one thanks with feed8, closes, and stores
        // Rate true, so the next back press asks to exit.
        feedback.findViewById(R.id.txt_submit).performClick();
        assertEquals(main.getString(R.string.feed7), ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.edit_views)).setText("Too slow");
        feedback.findViewById(R.id.txt_submit).performClick();
        assertEquals(main.getString(R.string.feed8), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isShowing());
        assertTrue(main.getSharedPreferences("RateDialog", 0).getBoolean("Rate", false));

        main.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button finishes the activity once the looper runs its posted work.
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        // the in-app update stand-in has no update: nothing was started
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void mainBackRatesFiveStarsThroughTheReviewFlow() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        // Five stars gives option 2, and rate starts the review flow. Idling lets its callbacks
        // finish, after which both preference flags are set and no "Error" toast appears.
        rate.findViewById(R.id.star_5).performClick();
        assertEquals(2, main.selectedOption);
        rate.findViewById(R.id.btn_rate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rate.isShowing());
        assertTrue(main.getSharedPreferences("RateDialog", 0).getBoolean("Rate", false));
        assertTrue(main.getSharedPreferences("RatingApps", 0).getBoolean("RateAllow", false));
        assertFalse("Error".equals(ShadowToast.getTextOfLatestToast()));

        // A second screen shares the same preferences. Resetting Rate to false brings the dialog
        // back: close only dismisses it, and later finishes the activity.
        MainActivity other = Robolectric.setupActivity(MainActivity.class);
        other.getSharedPreferences("RateDialog", 0).edit().putBoolean("Rate", false).commit();
        other.onBackPressed();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.close_rate).performClick();
        assertFalse(again.isShowing());
        other.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_later).performClick();
        assertTrue(other.isFinishing());
    }
}
