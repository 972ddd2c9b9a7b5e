package norbevel.photoeditor.makeup.face;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** main(): runs the app under Robolectric via JUnitCore, one PNG per screen (target/screenshots). */
public final class LaunchApp {
  public static void main(String[] args) {
    Result r = new JUnitCore().run(AppLauncher.class);
    for (Failure f : r.getFailures()) {
      System.err.println(f.getTestHeader() + ": " + f.getMessage());
      System.err.println(f.getTrace());
    }
    System.out.println(r.wasSuccessful() ? "[launcher] done" : "[launcher] FAILED");
    System.exit(r.wasSuccessful() ? 0 : 1);
  }
}
