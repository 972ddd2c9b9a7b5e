package norbevel.photoeditor.makeup.face;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import app.state.AppState;
import server.StandInServer;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import java.io.File;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a unit test (no *Test suffix, so Surefire skips it): "runs the app" under Robolectric, with the app's
 * server setting pointed at the stand-in server on this machine. Starts the manifest's MAIN/LAUNCHER activity, lets its looper run for a while, writes a PNG of
 * each screen, and follows every activity it starts. Run by {@link LaunchApp#main}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppLauncher {

  @Test
  public void launch() throws Exception {
    StandInServer server = new StandInServer();
    AppState.serverBase = server.start();
    Application app = RuntimeEnvironment.getApplication();
    System.out.println("[launcher] application: " + app.getClass().getName());
    // the device's storage layout, whose root holds Pictures
    PhotoFlowTest.deviceStorage(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
    startManifestProviders(app);
    // the device's media store, which Robolectric lacks
    Robolectric.setupContentProvider(media.MediaStoreProvider.class, "media");
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    assertNotNull("no MAIN/LAUNCHER activity in the manifest", intent);
    int max = Integer.getInteger("launcher.maxScreens", 8);
    long settleMs = Long.getLong("launcher.settleMs", 15000);
    for (int screen = 1; intent != null && screen <= max; screen++) {
      ComponentName cn = resolve(app, intent);
      Class<? extends Activity> cls = Class.forName(cn.getClassName()).asSubclass(Activity.class);
      intent.setComponent(cn);
      Activity a = Robolectric.buildActivity(cls, intent).setup().get();
      shadowOf(Looper.getMainLooper()).idle();
      String name = String.format("screen-%02d-%s", screen, cls.getSimpleName());
      File png = Screenshots.save(a.getWindow().getDecorView(), name);
      System.out.println("[launcher] " + cls.getName() + " -> " + png.getPath());
      // let timers (splash delays, animations) and the stand-in server's replies run, then follow the next
      // started activity
      intent = null;
      for (long t = 0; t < settleMs && intent == null; t += 100) {
        Thread.sleep(30);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        intent = shadowOf(a).getNextStartedActivity();
      }
      if (intent == null && !a.isFinishing()) {
        File after = Screenshots.save(a.getWindow().getDecorView(), name + "-settled");
        System.out.println("[launcher] stays on " + cls.getSimpleName() + " -> " + after.getPath());
      }
    }
    server.stop();
  }

  /** Robolectric creates manifest providers lazily (robolectric#8461); androidx.startup needs them up front. */
  @SuppressWarnings("unchecked")
  private static void startManifestProviders(Application app) throws Exception {
    PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
    if (info.providers == null) return;
    for (ProviderInfo pi : info.providers) {
      Robolectric.buildContentProvider((Class<? extends ContentProvider>) Class.forName(pi.name)).create(pi);
      System.out.println("[launcher] provider: " + pi.name);
    }
  }

  private static ComponentName resolve(Application app, Intent intent) {
    if (intent.getComponent() != null) return intent.getComponent();
    ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
    assertNotNull("nothing resolves " + intent, ri);
    return new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
  }
}
