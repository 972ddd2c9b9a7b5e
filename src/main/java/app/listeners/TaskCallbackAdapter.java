package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import app.revenue.AdRevenueReporter;
import norbevel.photoeditor.makeup.face.Activity.MainActivity;
import norbevel.photoeditor.makeup.face.Model.ModelImage;
import norbevel.photoeditor.makeup.face.NewAds.admob.AppOpenManager$LoadCallback;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;

import java.util.ArrayList;

/**
 * One class serves six callback interfaces. What first and second hold depends on which method is
 * invoked, and each method casts them. A mismatched pair throws ClassCastException.
 */
public final class TaskCallbackAdapter implements f8.a_2, OnPaidEventListener, OnCompleteListener,
        l6.b_2.a_2, k6.q_2.a_2, Continuation {

    public final Object first;
    public final Object second;

    public TaskCallbackAdapter(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    /**
     * A failed task only shows an "Error" toast. On success, either branch produces a task that
     * gets the same completion listener.
     */
    @Override
    public void a(f8.n_2 task) {
        MainActivity activity = (MainActivity) first;
        c8.e manager = (c8.e) second;
        ArrayList<ModelImage> arrayList = MainActivity.images;

        if (task.c()) {
            ReviewInfo info = (ReviewInfo) task.b();

            final f8.n_2 finalTask;
            // In this branch a new task is completed at once with a null result, and no activity
            // is started.
            if (info.c()) {
                final f8.n_2 newTask = new f8.n_2();
                synchronized (newTask.a) {
                    if (newTask.c) {
                        throw new IllegalStateException("Task is already complete");
                    }
                    newTask.c = true;
                    newTask.d = null;
                }
                newTask.b.b(newTask);
                finalTask = newTask;
            } else {
                Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
                intent.putExtra("confirmation_intent", info.a());
                // Passes the current system UI visibility flags along with the confirmation intent
                // and the result receiver.
                intent.putExtra("window_flags",
                        activity.getWindow().getDecorView().getWindowSystemUiVisibility());
                final f8.j_2 completer = new f8.j_2();
                intent.putExtra("result_receiver",
                        new c8.d_2(manager.b, completer));
                activity.startActivity(intent);
                finalTask = completer.a;
            }

            g9.a_2 callback = new g9.a_2(0);
            f8.m_2 executor = f8.d_2.a;
            f8.e listener = new f8.e(executor, callback);
            finalTask.b.a(listener);
            finalTask.e();
        } else {
            Toast.makeText(activity, "Error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns FALSE when y finds no id for the context. Otherwise P processes a query that checks
     * for any event row with that id. LIMIT 1 is enough because only existence is tested.
     */
    @Override
    public Object apply(Object input) {
        k6.q_2 store = (k6.q_2) first;
        d6.s_2 context = (d6.s_2) second;
        SQLiteDatabase db = (SQLiteDatabase) input;
        a6.b_2 logger = k6.q_2.k;

        Long contextId = k6.q_2.y(db, context);
        if (contextId == null) {
            return Boolean.FALSE;
        }
        Cursor cursor = store.w().rawQuery(
                "SELECT 1 FROM events WHERE context_id = ? LIMIT 1",
                new String[]{contextId.toString()});
        q8.l_2 handler = new q8.l_2(3);
        return k6.q_2.P(cursor, handler);
    }

    /**
     * Passes the iterable to task.c.e and returns null.
     */
    @Override
    public Object execute() {
        j6.i_2 task = (j6.i_2) first;
        Iterable argument = (Iterable) second;
        task.c.e(argument);
        return null;
    }

    /**
     * Forwards the intent whatever the task's outcome; the task is not inspected.
     */
    @Override
    public void onComplete(Task task) {
        v9.i_2 receiver = (v9.i_2) first;
        Intent intent = (Intent) second;
        int requestCode = v9.i_2.k;
        receiver.a(intent);
    }

    /**
     * Reports paid-ad revenue with the ad unit id and the mediation adapter class name.
     */
    @Override
    public void onPaidEvent(AdValue adValue) {
        AppOpenManager$LoadCallback listener = (AppOpenManager$LoadCallback) first;
        AppOpenAd ad = (AppOpenAd) second;
        Context context = listener.outer.context.getApplicationContext();
        AdRevenueReporter.reportPaidEvent(context, adValue, ad.getAdUnitId(),
                ad.getResponseInfo().getMediationAdapterClassName());
    }

    /**
     * Below Android O the task is returned untouched and its result is never read. On O and later,
     * getResult throws if the task failed. A result of 402 chains a new task whose continuation
     * runs inline on the completing thread.
     */
    @Override
    public Object then(Task task) {
        Context context = (Context) first;
        Intent intent = (Intent) second;
        Object resolver = v9.m_2.c;
        if (PlatformVersion.isAtLeastO()) {
            int resultCode = ((Integer) task.getResult()).intValue();
            if (resultCode == 402) {
                return v9.m_2.a(context, intent).continueWith(Runnable::run, new w4.s_2(5));
            }
        }
        return task;
    }
}
