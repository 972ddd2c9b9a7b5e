/*
 * Schedules and cancels exact alarms that start WorkManager's SystemAlarmService with the
 * delay-met action for a given work id. Each work id is tied to an integer system id stored in the
 * WorkManager database. That id is used as the PendingIntent request code, so cancelling and
 * re-setting with the same id and intent replaces the earlier alarm. New ids come from a counter
 * kept in the preference table.
 */
package alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.Logger;
import androidx.work.impl.model.Preference;
import androidx.work.impl.model.PreferenceDao;
import androidx.work.impl.model.SystemIdInfo;
import androidx.work.impl.model.SystemIdInfoDao;
import androidx.work.impl.utils.IdGenerator;

public final class AlarmHelper {
    public static final int ZERO;

    static {
        ZERO = 0;
        Logger.tagWithPrefix("Alarms");
    }

    public static void cancelAlarm(Context context, int i, String str) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        // The request code and intent must match those used by setAlarm for this lookup to find
        // its PendingIntent; a null result means there is nothing to cancel.
        PendingIntent service = PendingIntent.getService(context, i, new android.content.Intent(context, androidx.work.impl.background.systemalarm.SystemAlarmService.class).setAction("ACTION_DELAY_MET").putExtra("KEY_WORKSPEC_ID", str), Build.VERSION.SDK_INT >= 23 ? 603979776 : 536870912);
        if (service != null && alarmManager != null) {
            Logger logger = Logger.get();
            String message = String.format("Cancelling existing alarm with (workSpecId, systemId) (%s, %s)", str, Integer.valueOf(i));
            logger.debug(Logger.tagWithPrefix("Alarms"), message);
            alarmManager.cancel(service);
        }
    }

    public static void scheduleAlarm(Context context, WorkManagerImpl workManager, String str, long j) {
        int i;
        WorkDatabase workDatabase = workManager.getWorkDatabase();
        SystemIdInfoDao systemIdStore = workDatabase.systemIdInfoDao();
        // An existing entry reuses its system id: the old alarm is cancelled and a new one set for
        // the new trigger time j.
        SystemIdInfo existingEntry = systemIdStore.getSystemIdInfo(str, 0);
        if (existingEntry != null) {
            cancelAlarm(context, existingEntry.systemId, str);
            setAlarm(context, str, existingEntry.systemId, j);
            return;
        }
        // Takes the stored id for this work and advances the counter, wrapping to 0 at Integer.MAX_VALUE
        synchronized (IdGenerator.class) {
            // The lock on IdGenerator and the database transaction keep two callers from
            // taking the same id.
            workDatabase.beginTransaction();
            int i2 = 0;
            try {
                Long lastId = workDatabase.preferenceDao().getLongValue("next_alarm_manager_id");
                // With no stored counter, the first id handed out is 0.
                if (lastId != null) {
                    i = (int) lastId.longValue();
                } else {
                    i = 0;
                }
                // Example: a stored 7 yields id 7 for this work and stores 8 for the next caller.
                if (i != Integer.MAX_VALUE) {
                    i2 = i + 1;
                }
                PreferenceDao preferenceStore = workDatabase.preferenceDao();
                Preference preference = new Preference("next_alarm_manager_id", (long) i2);
                preferenceStore.insertPreference(preference);
                workDatabase.setTransactionSuccessful();
            } finally {
                // Ending the transaction without marking it successful rolls it back, so a failed
                // write leaves the counter unchanged.
                workDatabase.endTransaction();
            }
        }
        // The mapping is stored after the transaction so later calls for the same work find it and
        // reuse the id.
        SystemIdInfo newEntry = new SystemIdInfo(str, 0, i);
        systemIdStore.insertSystemIdInfo(newEntry);
        setAlarm(context, str, i, j);
    }

    public static void setAlarm(Context context, String str, int i, long j) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        int i2 = Build.VERSION.SDK_INT;
        // Same request code and intent as cancelAlarm, so a later cancelAlarm with this id finds
        // this PendingIntent.
        PendingIntent service = PendingIntent.getService(context, i, new android.content.Intent(context, androidx.work.impl.background.systemalarm.SystemAlarmService.class).setAction("ACTION_DELAY_MET").putExtra("KEY_WORKSPEC_ID", str), i2 >= 23 ? 201326592 : 134217728);
        if (alarmManager != null) {
            // j is the absolute trigger time handed to setExact; without an AlarmManager no alarm
            // is set.
            alarmManager.setExact(0, j, service);
        }
    }
}
