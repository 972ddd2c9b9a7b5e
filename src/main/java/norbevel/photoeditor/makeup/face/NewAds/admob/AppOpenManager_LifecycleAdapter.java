/*
 * Forwards process lifecycle events to AppOpenManager. ON_START calls onResume, ON_STOP calls
 * onStop and ON_PAUSE calls onPause. The onAny pass and any other event call nothing.
 */
package norbevel.photoeditor.makeup.face.NewAds.admob;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    public final AppOpenManager owner;

    public AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        owner = appOpenManager;
    }

    @Override
    public final void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        // When a logger is present, approveCall must accept each method before it runs. This keeps
        // one method from being invoked twice for the same event.
        boolean hasLogger = logger != null;

        if (onAny) {
            return;
        }

        if (event == Lifecycle.Event.ON_START) {
            if (hasLogger && !logger.approveCall("onResume", 1)) {
                return;
            }

            owner.onResume();
        } else if (event == Lifecycle.Event.ON_STOP) {
            if (hasLogger && !logger.approveCall("onStop", 1)) {
                return;
            }

            owner.onStop();
        } else if (event == Lifecycle.Event.ON_PAUSE && (!hasLogger || logger.approveCall("onPause", 1))) {
            owner.onPause();
        }
    }
}
