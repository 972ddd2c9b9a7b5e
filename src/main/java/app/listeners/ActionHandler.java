package app.listeners;

import android.content.Intent;
import android.content.IntentSender;

import norbevel.photoeditor.makeup.face.Activity.MainActivity;
import norbevel.photoeditor.makeup.face.Model.ModelImage;

import cache.CacheHandler;
import checks.ChecksKt;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.firebase.messaging.FirebaseMessaging;

import encoding.CharsetHolder;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import model.ModelDirectory;
import model.TaskHolder;
import model.TaskResult;
import model.Tensor;

import org.json.JSONArray;
import org.json.JSONObject;

import registry.CallbackEvent;
import safety.CrashGuard;

/**
 * One class serves several callback interfaces. Each callback casts target to its own type, so an
 * instance must be built with the target its callback expects; kind matters only in onSuccess.
 */
public final class ActionHandler implements callbacks.Callback, cache.CacheHandler.CacheListener, events.EventCallbacks.EventCallback,
        Continuation, registry.CallbackRegistry.CallbackListener,
        OnSuccessListener, com.google.android.play.core.tasks.OnSuccessListener,
        OnCompleteListener {

    public final int kind;
    public final Object target;

    public ActionHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onComplete(Task task) {
        // The intent is completed whatever the task's outcome.
        push.IntentCompleter.complete((android.content.Intent) target);
    }

    @Override
    public void onFileReady(final File privateFile) {
        // The cast is unchecked, so a wrong element type only fails when the loop below reads the
        // slaves.
        List<TaskHolder.TaskSlave> slaves = (List<TaskHolder.TaskSlave>) target;
        ChecksKt.checkParameter(slaves, "$slaves");
        ChecksKt.checkParameter(privateFile, "file");
        HashMap keyMap = TaskResult.keyMap;
        ModelDirectory directory = ModelDirectory.INSTANCE;

        // Layout: little-endian int length, a JSON object of tensor shapes, then the float data in sorted key order
        HashMap<String, Tensor> weights = null;
        if (!CrashGuard.isDisabled(ModelDirectory.class)) {
            try {
                InputStream stream = new FileInputStream(privateFile);
                int available = stream.available();
                DataInputStream dataStream = new DataInputStream(stream);
                byte[] bytes = new byte[available];
                dataStream.readFully(bytes);
                dataStream.close();
                // A file under 4 bytes has no length header and leaves weights null, so nothing is
                // delivered.
                if (available >= 4) {
                    ByteBuffer header = ByteBuffer.wrap(bytes, 0, 4);
                    header.order(ByteOrder.LITTLE_ENDIAN);
                    int jsonLength = header.getInt();
                    int offset = jsonLength + 4;
                    // The JSON must fit in the bytes after the header; a 100-byte file allows a
                    // length of at most 96.
                    if (jsonLength >= 0 && jsonLength <= available - 4) {
                        String json = new String(bytes, 4, jsonLength, CharsetHolder.DEFAULT);
                        JSONObject shapes = new JSONObject(json);
                        JSONArray names = shapes.names();
                        int length = names.length();
                        String[] keys = new String[length];
                        for (int k = 0; k < length; k++) {
                            keys[k] = names.getString(k);
                        }
                        // JSON names come back in no order the reader relies on, so they are
                        // sorted to line up with the data.
                        if (length > 1) {
                            Arrays.sort(keys);
                        }
                        HashMap<String, Tensor> parsed = new HashMap<>();
                        boolean complete = true;
                        for (String key : keys) {
                            if (key == null) {
                                continue;
                            }
                            JSONArray shapeArray = shapes.getJSONArray(key);
                            int dimensions = shapeArray.length();
                            int[] shape = new int[dimensions];
                            long size = 1;
                            // This counts whole floats left after offset; 40 bytes left gives 10.
                            long remaining = (available - offset) / 4;
                            for (int k = 0; k < dimensions; k++) {
                                shape[k] = shapeArray.getInt(k);
                                // A negative dimension marks the tensor invalid through size -1.
                                if (shape[k] < 0) {
                                    size = -1;
                                    break;
                                }
                                size *= shape[k];
                                // Stopping once the product passes the floats left keeps the long
                                // product far from overflow.
                                if (size > remaining) {
                                    break;
                                }
                            }
                            // One tensor that does not fit discards the whole file, not just that
                            // key.
                            if (size < 0 || size > remaining) {
                                complete = false;
                                break;
                            }
                            // Size is at most remaining, so neither the int cast nor count * 4
                            // overflows; shape [2, 3] reads 6 floats, 24 bytes.
                            int count = (int) size;
                            int byteCount = count * 4;
                            int end = offset + byteCount;
                            ByteBuffer data = ByteBuffer.wrap(bytes, offset, byteCount);
                            data.order(ByteOrder.LITTLE_ENDIAN);
                            Tensor tensor = new Tensor(shape);
                            data.asFloatBuffer().get(tensor.data, 0, count);
                            parsed.put(key, tensor);
                            offset = end;
                        }
                        // Partial results are never published.
                        if (complete) {
                            weights = parsed;
                        }
                    }
                }
            } catch (Exception e) {
            } catch (Throwable e) {
                // Ordinary exceptions such as bad JSON or I/O are swallowed above and leave
                // weights null; only other throwables are reported here.
                CrashGuard.handleThrowable(ModelDirectory.class, e);
            }
        }

        // Rename keys through the mapping; a key mapped to null drops the whole result
        HashMap remapped = null;
        if (weights != null) {
            remapped = new HashMap<>();
            Map keyMapping;
            if (!CrashGuard.isDisabled(TaskResult.class)) {
                try {
                    keyMapping = TaskResult.keyMap;
                } catch (Throwable e) {
                    CrashGuard.handleThrowable(TaskResult.class, e);
                    keyMapping = null;
                }
            } else {
                keyMapping = null;
            }
            for (Map.Entry<String, Tensor> entry : weights.entrySet()) {
                String key = entry.getKey();
                // Keys absent from the mapping keep their own name.
                if (keyMapping.containsKey(entry.getKey())) {
                    key = (String) keyMapping.get(entry.getKey());
                    if (key == null) {
                        remapped = null;
                        break;
                    }
                }
                remapped.put(key, entry.getValue());
            }
        }

        TaskResult result;
        if (remapped != null) {
            // If the TaskResult constructor throws, no slave is notified.
            try {
                result = new TaskResult(remapped);
            } catch (Exception e) {
                result = null;
            }
        } else {
            result = null;
        }
        if (result != null) {
            // Every slave receives the same result, each through its own wrapper of kind 3.
            for (TaskHolder.TaskSlave taskSlave : slaves) {
                String m1 = androidx.appcompat.widget.n1_2.j(new StringBuilder().append(taskSlave.name).append('_'),
                        taskSlave.version, "_rule");
                ads.AdCallbackWrapper cacheListener = new ads.AdCallbackWrapper(3, taskSlave, result);
                CacheHandler cacheHandler = null;
                File file = new File(ModelDirectory.getDirectory(), m1);
                String assetUrl = taskSlave.assetUrl;
                // A download runs only when a URL exists and the file is not already on disk.
                // Otherwise the listener gets the file directly, even if it does not exist.
                if (assetUrl != null && !file.exists()) {
                    cacheHandler = new CacheHandler(assetUrl, file, cacheListener);
                }
                if (cacheHandler != null) {
                    cacheHandler.execute(new String[0]);
                } else {
                    cacheListener.onFileReady(file);
                }
            }
        }
    }

    @Override
    public Object execute() {
        // Every stored context is rescheduled with the value 1.
        final scheduling.WorkInitializer initializer = (scheduling.WorkInitializer) target;
        List<requests.AdRequestContext> list = initializer.store.loadContexts();
        for (requests.AdRequestContext adRequestContext : list) {
            initializer.scheduler.schedule(adRequestContext, 1);
        }
        return null;
    }

    @Override
    public void onSuccess(Object result) {
        // Kind 0 takes target and result as MainActivity and AppUpdateInfo. Every other kind takes
        // them as FirebaseMessaging and Subscriber.
        switch (kind) {
            case 0 :
                MainActivity activity = (MainActivity) target;
                AppUpdateInfo appUpdateInfo = (AppUpdateInfo) result;
                ArrayList<ModelImage> images = MainActivity.images;
                // The flexible update flow starts only when that update type is allowed;
                // otherwise the snackbar shows only for install status 11.
                if (appUpdateInfo.updateAvailability() == 2 && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    try {
                        activity.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, activity, 0);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                } else if (appUpdateInfo.installStatus() == 11) {
                    activity.showInstallSnackbar();
                }
                break;

            default :
                FirebaseMessaging messaging = (FirebaseMessaging) target;
                push.Subscriber fcmToken = (push.Subscriber) result;
                if (messaging.isAutoInitEnabled() && fcmToken.store.peek() != null) {
                    boolean booleanValue;
                    // The flag is read under the subscriber's lock. A sync is scheduled with no
                    // delay only when none is marked running.
                    synchronized (fcmToken) {
                        booleanValue = fcmToken.syncing;
                    }
                    if (!booleanValue) {
                        fcmToken.scheduleSync(0L);
                    }
                }
                break;

        }
    }

    @Override
    public Object then(Task task) {
        // One count is released whatever the task's outcome, and null is returned.
        CountDownLatch latch = (CountDownLatch) target;
        ExecutorService executorService = concurrency.TaskExecutors.EXECUTOR;
        latch.countDown();
        return null;
    }

    @Override
    public void onEvent(CallbackEvent data) {
        components.Component component = (components.Component) data.get();
        ((deferred.DeferredProxy) target).available.set(component);
    }
}
