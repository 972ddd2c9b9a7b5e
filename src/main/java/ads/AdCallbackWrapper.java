package ads;

import android.content.Context;

import com.facebook.internal.a0_2;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import d6.AdRequestContext;

import java.io.File;

import v7.AdRevenueReporter;

import v9.TaskQueue;

import w4.ExecutorHolder;
import w4.FeatureFlags;

import xb.ChecksKt;

import o5.SafeRunner;

import z4.ConsentHandler;
import z4.TrackingManager;

import e5.CacheHandler;

import f5.TaskHolder;
import f5.TaskResult;

import j6.EventTask;

import l6.EventCallbacks;

import p9.CallbackEvent;
import p9.CallbackRegistry;

/**
 * Shared callback for several listener types; {@code type} selects the paid-event variant and
 * {@code first}/{@code second} hold the captured values.
 */
public final class AdCallbackWrapper implements OnPaidEventListener, ConsentHandler.ConsentListener, CacheHandler.CacheListener,
        a0_2.a_2, EventCallbacks.EventCallback, CallbackRegistry.CallbackListener, Continuation {
    /**
     * Only onPaidEvent reads type. The other callbacks cast first and second directly, so the
     * constructor arguments must match the interface this instance is registered as.
     */
    public final int type;
    public final Object first;
    public final Object second;

    public AdCallbackWrapper(int i, Object obj, Object obj2) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        switch (this.type) {
            case 0:
                adValue.getValueMicros();
                // Type 0 expects first to be a Context and second the InterstitialAd whose revenue
                // is being reported.
                AdRevenueReporter.logPaidEvent((Context) this.first, adValue, ((InterstitialAd) this.second).getAdUnitId(), ((InterstitialAd) this.second).getResponseInfo().getMediationAdapterClassName());
                return;
            default:
                ((AppOpenLoadCallback) this.first).getClass();
                throw null;
        }
    }

    @Override
    public final void onFileReady(File file) {
        TaskHolder.TaskSlave taskSlave = (TaskHolder.TaskSlave) this.first;
        TaskResult taskResult = (TaskResult) this.second;
        ChecksKt.checkNotNullParameter(taskSlave, "$slave");
        ChecksKt.checkNotNullParameter(file, "file");
        // Result and file are stored before the callback runs, so the callback can read both from
        // the slave.
        taskSlave.result = taskResult;
        taskSlave.file = file;
        Runnable runnable = taskSlave.callback;
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * Tracking starts only when the settings flag g and the feature flag are both on. A null
     * settings object counts as off.
     */
    public final void enableSdkTracking() {
        com.facebook.internal.p settings = (com.facebook.internal.p) this.first;
        String appId = (String) this.second;
        TrackingManager manager = TrackingManager.INSTANCE;
        if (!SafeRunner.isDisabled(TrackingManager.class)) {
            try {
                ChecksKt.checkNotNullParameter(appId, "$appId");
                // Starts false, so tracking stays off if FeatureFlags is disabled or throws.
                boolean autoLogEnabled = false;
                boolean enabledInSettings = settings != null && settings.g;
                if (!SafeRunner.isDisabled(FeatureFlags.class)) {
                    try {
                        FeatureFlags.INSTANCE.ensureInitialized();
                        autoLogEnabled = FeatureFlags.autoLogSetting.isEnabled();
                    } catch (Throwable e) {
                        SafeRunner.handleThrowable(FeatureFlags.class, e);
                    }
                }
                if (enabledInSettings && autoLogEnabled) {
                    manager.getClass();
                    if (!SafeRunner.isDisabled(manager)) {
                        try {
                            // start tracking only once
                            if (!TrackingManager.started) {
                                // The flag is set before the task is submitted, so a later call
                                // does not submit it again.
                                TrackingManager.started = true;
                                ExecutorHolder.getExecutor().execute(new androidx.activity.b_2(appId, 3));
                            }
                        } catch (Throwable e) {
                            SafeRunner.handleThrowable(manager, e);
                        }
                    }
                }
            } catch (Throwable e) {
                SafeRunner.handleThrowable(TrackingManager.class, e);
            }
        }
    }

    @Override
    public final Object execute() {
        // Returns a Boolean saying whether the store holds pending events for this request
        // context.
        return ((EventTask) this.first).eventStore.hasPendingEventsFor((AdRequestContext) this.second);
    }

    /**
     * Forwards the event to first and then to second, in that order.
     */
    @Override
    public final void onEvent(CallbackEvent event) {
        ((CallbackRegistry.CallbackListener) this.first).onEvent(event);
        ((CallbackRegistry.CallbackListener) this.second).onEvent(event);
    }

    @Override
    public final Object then(Task task) {
        TaskQueue taskQueue = (TaskQueue) this.first;
        String str = (String) this.second;
        // The removal holds the queue's monitor.
        synchronized (taskQueue) {
            taskQueue.pendingTasks.remove(str);
        }
        // Returns the incoming task unchanged, so the next continuation sees the original result.
        return task;
    }
}
