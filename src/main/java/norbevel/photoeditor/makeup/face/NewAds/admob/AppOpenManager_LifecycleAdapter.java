package norbevel.photoeditor.makeup.face.NewAds.admob;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;

import u7.j_2;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    public final AppOpenManager owner;

    public AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        owner = appOpenManager;
    }

    @Override
    public final void a(Lifecycle.Event event, boolean onAny, j_2 logger) {
        boolean hasLogger = logger != null;

        if (onAny) {
            return;
        }

        if (event == Lifecycle.Event.ON_START) {
            if (hasLogger && !logger.a("onResume")) {
                return;
            }

            owner.onResume();
        } else if (event == Lifecycle.Event.ON_STOP) {
            if (hasLogger && !logger.a("onStop")) {
                return;
            }

            owner.onStop();
        } else if (event == Lifecycle.Event.ON_PAUSE && (!hasLogger || logger.a("onPause"))) {
            owner.onPause();
        }
    }
}
