/*
 * Drives the first-launch screens under Robolectric: the splash with its ad-config fetch, billing
 * and ads, then the intro pages, the language picker, and a later launch in the saved language. A
 * fresh local HTTP server is started before each test, its base address is written into
 * AppState.serverBase, and it is stopped after the test. The helper next() advances the main
 * looper in 100 ms steps while also sleeping real time, so that network threads and posted delays
 * both move, and it returns the first activity the screen starts. The "language_change"
 * preferences are read back to check what the intro and language screens stored.
 */
package norbevel.photoeditor.makeup.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;
import java.time.Duration;
import ads2.AdConfig;
import app.editor2.FaceEditFragment;
import app.makeup.fragment.PageFourFragment;
import app.state.AppState;
import norbevel.photoeditor.makeup.face.Activity.ImageEditing;
import norbevel.photoeditor.makeup.face.Activity.IntroActivity;
import norbevel.photoeditor.makeup.face.Activity.LanguageActivity;
import norbevel.photoeditor.makeup.face.Activity.MainActivity;
import norbevel.photoeditor.makeup.face.Activity.SplashActivity_new;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import server.StandInServer;

/** First launch as a user meets it: splash, intro, language, and a later launch in the chosen language. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class FirstLaunchTest {
  /**
   * JUnit builds a new test instance for each test method, so each test gets its own server
   * object.
   */
  private final StandInServer server = new StandInServer();
  private final Context app = RuntimeEnvironment.getApplication();
  /**
   * Seeded by the language test and read by assertions for the keys checkStartIntro,
   * check_language and checkkk.
   */
  private final SharedPreferences prefs = app.getSharedPreferences("language_change", Context.MODE_PRIVATE);

  /**
   * Runs before every test, so any screen built inside a test already sees this server's address.
   */
  @Before
  public void startServer() throws Exception {
    AppState.serverBase = server.start();
  }

  @After
  public void stopServer() {
    server.stop();
  }

  /** Runs the main looper in real time until the activity starts another one, or ms pass. */
  private static Intent next(Activity activity, long ms) throws InterruptedException {
    // ms counts looper time, not wall time. Each pass sleeps 30 ms so background threads can run,
    // then moves the looper clock 100 ms; for example, 15000 gives at most 150 passes and about
    // 4.5 s of real sleep. The method returns null if nothing starts in that span.
    for (long t = 0; t < ms; t += 100) {
      Thread.sleep(30);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      // Robolectric removes the intent it returns, so a second call reports only a later start;
      // the offline test relies on this to split its wait into two windows.
      Intent intent = shadowOf(activity).getNextStartedActivity();
      if (intent != null) return intent;
    }
    return null;
  }

  private static SplashActivity_new splash() {
    // setup() takes the activity through create, start and resume, so its startup work has already
    // begun when it is returned.
    return Robolectric.buildActivity(SplashActivity_new.class).setup().get();
  }

  private void goOffline() {
    // Reports the active network as a disconnected Wi-Fi connection, so the app's connectivity
    // checks see no connection.
    ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
  }

  @Test
  public void splashOnlineConnectsBillingFetchesConfigShowsAdAndOpensIntro() throws Exception {
    // The splash shows its ad only while the process is started, as ProcessLifecycleOwner tells.
    Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
    // Built after the startup provider is registered, so the process lifecycle is already known
    // when the splash asks for it.
    SplashActivity_new splash = splash();
    // Drains pending main-thread tasks so that the billing connection has completed before
    // isReady() is checked.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(splash.billingClient.isReady());
    // Allows up to 15000 ms of looper time for the config fetch, the ad load and the hand-off to
    // the intro.
    Intent intent = next(splash, 15000);
    // The default config served by the server must leave exactly this app-open id in AdConfig.
    assertEquals("ca-app-pub-3940256099942544/9257395921", AdConfig.appOpenSplashId);
    assertNotNull("app-open ad shown", splash.appOpenAd);
    assertEquals(IntroActivity.class.getName(), intent.getComponent().getClassName());
  }

  @Test
  public void splashOfflineOpensNextScreenAfterItsDelay() throws Exception {
    goOffline();
    SplashActivity_new splash = splash();
    // Offline, nothing may start in the first 1800 ms, yet the intro must start within the next
    // 500 ms, so the delay falls between about 1800 and 2300 ms.
    assertNull(next(splash, 1800));
    assertEquals(IntroActivity.class.getName(), next(splash, 500).getComponent().getClassName());
    // On the offline path no billing client is created at all.
    assertNull(splash.billingClient);
  }

  @Test
  public void splashRedirectOpensTheStorePageOfThatPackage() throws Exception {
    // A non-empty redirect package makes the splash open that package's store page with
    // ACTION_VIEW instead of going on to the intro.
    server.setAdConfig("{\"ads_status\":\"on\",\"ads_second\":5,\"data\":{\"redirect\":\"com.other.app\"}}");
    Intent intent = next(splash(), 10000);
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    assertEquals("https://play.google.com/store/apps/details?id=com.other.app", intent.getDataString());
    // The redirect config names no app-open unit, so the stored id must be empty.
    assertEquals("", AdConfig.appOpenSplashId);
  }

  @Test
  public void splashWithAdsOffOpensNextScreenWithoutAds() throws Exception {
    // With ads_status "off", the native id in the config ("x") must not be stored, and no app-open
    // ad is loaded.
    server.setAdConfig("{\"ads_status\":\"off\",\"ads_second\":5,\"data\":{\"redirect\":\"\",\"google_native\":\"x\"}}");
    SplashActivity_new splash = splash();
    assertEquals(IntroActivity.class.getName(), next(splash, 10000).getComponent().getClassName());
    assertFalse(AdConfig.adsEnabled);
    assertEquals("", AdConfig.nativeId);
    assertNull(splash.appOpenAd);
  }

  @Test
  public void splashGoesOnWhenTheAdConfigCannotBeRead() throws Exception {
    // Not JSON, no ads_second, and a native_ads_type that is not a number.
    String[] configs = {"not json", "{\"ads_status\":\"on\",\"data\":{}}",
        "{\"ads_status\":\"on\",\"ads_second\":5,\"data\":{\"native_ads_type\":\"big\"}}"};
    // Each bad config must still reach the intro within 10000 ms; the config string is the
    // assertion message, so a failure names the config that caused it.
    for (String config : configs) {
      server.setAdConfig(config);
      Intent intent = next(splash(), 10000);
      assertNotNull(config, intent);
      assertEquals(IntroActivity.class.getName(), intent.getComponent().getClassName());
    }
  }

  @Test
  public void splashLeftForTheBackgroundGoesOnWithoutItsAd() throws Exception {
    // The provider is registered for the same reason as in the online test.
    Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
    // The user leaves while the config loads, so the app-open ad arrives in the background,
    server.setAdConfig("{\"ads_status\":\"on\",\"ads_second\":5,\"data\":{\"google_app_open_splash\":\"open\"}}");
    // pause().stop() sends the splash to the background right after setup, before its config has
    // arrived.
    SplashActivity_new splash = Robolectric.buildActivity(SplashActivity_new.class).setup().pause().stop().get();
    Intent intent = next(splash, 15000);
    assertNotNull(intent);
    assertEquals(IntroActivity.class.getName(), intent.getComponent().getClassName());
    // The loading dialog must be dismissed even though the ad was never shown.
    assertFalse(splash.loadingDialog.isShowing());
    // and so does the splash interstitial when it is the only splash ad.
    AdConfig.appOpenSplashId = "";
    server.setAdConfig("{\"ads_status\":\"on\",\"ads_second\":5,\"data\":{\"google_interstitial_splash\":\"splash\"}}");
    splash = Robolectric.buildActivity(SplashActivity_new.class).setup().pause().stop().get();
    intent = next(splash, 10000);
    assertNotNull(intent);
    assertEquals(IntroActivity.class.getName(), intent.getComponent().getClassName());
  }

  @Test
  public void splashStaysWhenTheConfigRequestFails() throws Exception {
    // With the server down, the splash must start nothing within 9000 ms.
    server.stop();
    assertNull(next(splash(), 9000));
    // Started again because stopServer stops the server after every test.
    server.start();
  }

  @Test
  public void introStepsThroughFourPagesThenOpensLanguage() {
    // The intro opens on its first caption; three Next taps reach the fourth page, and a fourth
    // tap leaves the intro.
    IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
    String[] captions = {"Adjust your hips", "Apply Makeup", "Elevate your face look "};
    assertEquals("Slim your waist", intro.infoText.getText().toString());
    for (String caption : captions) {
      intro.nextButton.performClick();
      // Lets the page change finish before the caption is read.
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(caption, intro.infoText.getText().toString());
    }
    assertEquals("Let's go", intro.nextButton.getText().toString());
    assertTrue(intro.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PageFourFragment));
    intro.nextButton.performClick();
    // The last tap records that the intro has been seen and sets open mode 10, the same mode the
    // later tests set to open the language screen as on first launch.
    assertTrue(prefs.getBoolean("checkStartIntro", false));
    assertEquals(10, AppState.languageOpenMode);
    assertEquals(LanguageActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void languageSavedOpensMainAndALaterLaunchGoesToMainInThatLanguage() throws Exception {
    // Puts the state in place as the intro leaves it.
    prefs.edit().putBoolean("checkStartIntro", true).commit();
    AppState.languageOpenMode = 10;
    LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
    RecyclerView list = language.languageRecyclerView;
    int flags = 0;
    // Counts only rows the RecyclerView has laid out, so the 9 below is the number of visible rows
    // that carry a flag image.
    for (int i = 0; i < list.getChildCount(); i++) {
      ImageView flag = list.getChildAt(i).findViewById(R.id.img_flag);
      if (flag != null && flag.getDrawable() != null) flags++;
    }
    assertEquals(9, flags);
    // Row 1 is tapped, and its language code is expected to be saved as "hi".
    list.getChildAt(1).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ImageView mark = list.getChildAt(1).findViewById(R.id.img_select);
    // getCreatedFromResId checks that the selection mark was made from ic_selected and not merely
    // that some image is set.
    assertEquals(R.drawable.ic_selected, shadowOf(mark.getDrawable()).getCreatedFromResId());
    language.saveButton.performClick();
    assertEquals("hi", prefs.getString("check_language", ""));
    assertTrue(prefs.getBoolean("checkkk", false));
    assertEquals(MainActivity.class.getName(), shadowOf(language).getNextStartedActivity().getComponent().getClassName());

    // The later launch runs offline so that the splash takes its fixed delay; 3000 ms is enough
    // for the 1800 to 2300 ms window measured in the offline test.
    goOffline();
    Intent intent = next(splash(), 3000);
    // The intent the splash started is used to build the main screen, and its resources must use
    // the saved locale.
    MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    assertEquals("hi", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void pickedLanguageShowsMainTilesAndEditorMenuInItAndAToolStillOpens() throws Exception {
    // Language row, its code, then the texts of the photo-editor tile and of the editor's first tool.
    String[][] picks = {{"Spanish", "es", "Editor de fotos", "Cara"}, {"Indonesian", "in", "Editor Foto", "Wajah"}};
    // A 220 by 200 single-colour photo is shared by both passes of the loop.
    Bitmap photo = Bitmap.createBitmap(220, 200, Bitmap.Config.ARGB_8888);
    photo.eraseColor(0xFFE0B090);
    for (String[] pick : picks) {
      // Mode 0 opens the language screen as it is opened outside first launch.
      AppState.languageOpenMode = 0;
      LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
      RecyclerView list = language.languageRecyclerView;
      // Clicks the visible row whose name matches the pick; a row that is not laid out cannot be
      // found this way.
      for (int i = 0; i < list.getChildCount(); i++) {
        TextView name = list.getChildAt(i).findViewById(R.id.txt_language);
        if (name != null && name.getText().toString().equals(pick[0])) list.getChildAt(i).performClick();
      }
      language.saveButton.performClick();
      assertEquals(pick[1], prefs.getString("check_language", ""));

      // The main screen is built after saving, so the first child of its photo-editor tile must
      // show that language's text.
      MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
      ViewGroup tile = main.findViewById(R.id.rel_photoeditor);
      assertEquals(pick[2], ((TextView) tile.getChildAt(0)).getText().toString());

      // Opens the editor with tool "aaa", then settles so the tool menu is filled before its first
      // item is read.
      ImageEditing editor = PhotoFlowTest.openEditor(photo, "aaa");
      PhotoFlowTest.settle(1500);
      TextView tool = (TextView) editor.mainItemsView.getChildAt(0).findViewById(R.id.txt_itemName);
      assertEquals(pick[3], tool.getText().toString());
      editor.mainItemsView.getChildAt(0).performClick();
      PhotoFlowTest.settle(1500);
      // The first tool must still open FaceEditFragment in frame_add_frag in the new language.
      assertTrue(editor.getSupportFragmentManager().findFragmentById(R.id.frame_add_frag) instanceof FaceEditFragment);
    }
  }

  @Test
  public void backFromFirstLaunchLanguageLeavesTheApp() {
    AppState.languageOpenMode = 10;
    LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();
    // Back in first-launch mode (10) finishes the language screen.
    language.onBackPressed();
    assertTrue(language.isFinishing());
  }
}
