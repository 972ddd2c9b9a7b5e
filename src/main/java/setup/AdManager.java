package setup;

import android.app.Application;

import java.util.ArrayList;

/**
 * The ad settings the application starts with: the app the app-open ad watches, the log tag,
 * the test devices and whether app-open ads run.
 */
public final class AdManager {
    public final Application application;
    public final String tag = "AdManager";
    public final ArrayList testDeviceIds = new ArrayList();
    public boolean appOpenEnabled;

    public AdManager(Application application, int environment) {
        this.application = application;
    }
}
