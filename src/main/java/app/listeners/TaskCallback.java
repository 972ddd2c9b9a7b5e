package app.listeners;

import android.util.Log;

import norbevel.photoeditor.makeup.face.Activity.CreationActivity;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import app.state.AppState;
import ads2.AdConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * One class serves many callback types. Each method casts target to its own type, so an instance
 * must be registered only where target has the type that method expects.
 */
public final class TaskCallback implements androidx.activity.result.ActivityResultCallback, com.facebook.internal.l_2.a_2,
        l6.EventCallbacks.EventCallback, p9.CallbackRegistry.CallbackListener,
        Continuation, OnCompleteListener {

    public final int kind;
    public final Object target;

    public  TaskCallback(Object object, int kind){
        this.kind = kind;
        this.target = object;
    }

    @Override
    public final void onActivityResult(Object obj) {
        CreationActivity creationActivity = (CreationActivity) this.target;
        androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) obj;
        // remove(int) deletes by index, so deletePosition is a list position and -1 marks none
        // chosen.
        ArrayList<File> arrayList = CreationActivity.creations;
        creationActivity.getClass();
        ArrayList<File> arrayList2;
        // -1 is Activity.RESULT_OK; any other result code leaves the list untouched.
        if (result.getResultCode() == -1 &&
                CreationActivity.deletePosition != -1) {
            arrayList2 = CreationActivity.creations;
            arrayList2.remove(CreationActivity.deletePosition);
            creationActivity.creationAdapter.notifyDataSetChanged();
            arrayList2 = CreationActivity.creations;
            if (arrayList2.isEmpty() || CreationActivity.creations.size() == 0) {
                // 0 is View.VISIBLE and 8 is View.GONE.
                creationActivity.emptyView.setVisibility(0);
            } else {
                creationActivity.emptyView.setVisibility(8);
            }
            // The banner is shown only for non-premium users with ads allowed, a non-empty ad id,
            // and at least two remaining creations.
            if (!AppState.isPremium) {
                if (!AppState.canShowAds(creationActivity)) {
                    creationActivity.bottomAdLayout.setVisibility(8);
                } else if (AdConfig.adId.equals("")) {
                    creationActivity.bottomAdLayout.setVisibility(8);
                } else if (CreationActivity.creations.size() >= 2) {
                    creationActivity.bottomAdLayout.setVisibility(0);
                } else {
                    creationActivity.bottomAdLayout.setVisibility(8);
                }
            } else {
                creationActivity.bottomAdLayout.setVisibility(8);
            }
        }
    }

    @Override
    public final void onEvent(p9.CallbackEvent callbackEvent) {
        // Only kind 3 takes the crash-handler branch; every other kind stores the event's
        // connector in the holder.
        switch (this.kind) {
            default:{
                f9.ConnectorHolder connectorHolder = (f9.ConnectorHolder) this.target;
                connectorHolder.getClass();
                n8.Connector connector = (n8.Connector) callbackEvent.get();
                connectorHolder.ref.set(connector);
                break;
            }
            case 3: {
                r8.CrashHandler crashHandler = (r8.CrashHandler) this.target;
                crashHandler.getClass();
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                }
                k8.AnalyticsConnector analyticsConnector = (k8.AnalyticsConnector) callbackEvent.get();
                u7.ConnectorWrapper connectorWrapper = new u7.ConnectorWrapper(analyticsConnector, 7);
                r8.CrashListener crashListener = new r8.CrashListener();
                // Tries the "clx" origin first and falls back to "crash"; if both return null,
                // nothing more is wired.
                k8.AnalyticsRegistration registration = analyticsConnector.registerListener("clx", crashListener);
                if (registration == null) {
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    }
                    registration = analyticsConnector.registerListener("crash", crashListener);
                }
                if (registration != null) {
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    }
                    o1.CollectorList collectorList = new o1.CollectorList(3);
                    t8.SchedulerTask schedulerTask = new t8.SchedulerTask(connectorWrapper, TimeUnit.MILLISECONDS);
                    // The listener copy and the collector and scheduler assignments happen under
                    // the handler's lock, so code locking crashHandler sees them set together.
                    synchronized (crashHandler) {
                        Iterator<u8.Collectable> it = ((ArrayList<u8.Collectable>) crashHandler.listeners).iterator();
                        while (it.hasNext()) {
                            collectorList.add(it.next());
                        }
                        crashListener.collector = collectorList;
                        crashListener.scheduler = schedulerTask;
                        crashHandler.collector = collectorList;
                        crashHandler.scheduler = schedulerTask;
                    }
                }

                break;
            }
        }
    }

    @Override
    public final Object execute() {
        // Flushes the queued events; the returned value is always null.
        j6.EventTask eventTask = (j6.EventTask) this.target;
        eventTask.eventQueue.flush();
        return null;
    }

    @Override
    public final void f(boolean enabled) {
        String string = (String) this.target;
        int flags = w4.FlagHolder.flags;
        // Nothing happens when disabled. Parse errors are dropped, and a payload is reported only
        // when both value and extra are present.
        if (enabled) {
            try {
                p5.ParsedPayload payload = new p5.ParsedPayload(string);
                if ((payload.value == null || payload.extra == null ? 0 : 1) != 0) {
                    v7.AdRevenueReporter.report(payload.name, payload.toString());
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void onComplete(Task task) {
        ScheduledFuture future = (ScheduledFuture) this.target;
        // false lets a task that is already running finish instead of interrupting it.
        future.cancel(false);
    }

    @Override
    public final Object then(Task task) {
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.target;
        ExecutorService executorService = v8.TaskExecutors.executor;
        // A failed task without an exception, such as a canceled one, leaves the source
        // incomplete. The try methods do not throw if the source is already complete.
        if (task.isSuccessful()) {
            taskCompletionSource.trySetResult(task.getResult());
        } else if (task.getException() != null) {
            taskCompletionSource.trySetException(task.getException());
        }
        return null;
    }
}
