package workmodel;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.Preference;

/**
 * The preferences kept in WorkManager's own database.
 */
public final class PreferenceStoreImpl implements PreferenceStore {
    public final WorkDatabase workDatabase;

    public PreferenceStoreImpl(WorkDatabase workDatabase) {
        this.workDatabase = workDatabase;
    }

    public final Long getLongValue(String key) {
        return workDatabase.preferenceDao().getLongValue(key);
    }

    public final void insertPreference(PreferenceEntry preference) {
        workDatabase.preferenceDao().insertPreference(new Preference(preference.key, preference.value));
    }
}
