package workmodel;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.SystemIdInfo;

import roomdb.RoomStore;

/**
 * The work-to-alarm-id rows of WorkManager's SystemIdInfo table.
 */
public final class SystemIdStoreImpl {
    public final WorkDatabase workDatabase;
    public final RoomStore database;
    public final EntityInsertionAdapter<SystemIdEntry> insertAdapter;

    public SystemIdStoreImpl(WorkDatabase workDatabase) {
        this.workDatabase = workDatabase;
        this.database = new RoomStore(workDatabase);
        this.insertAdapter = new EntityInsertionAdapter<SystemIdEntry>(workDatabase) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `SystemIdInfo` (`work_spec_id`,`generation`,`system_id`) VALUES (?,0,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, SystemIdEntry entry) {
                statement.bindString(1, entry.workSpecId);
                statement.bindLong(2, entry.systemId);
            }
        };
    }

    /**
     * The entry of the work's first generation, or null when it has none.
     */
    public final SystemIdEntry getSystemIdEntry(String workSpecId) {
        SystemIdInfo info = workDatabase.systemIdInfoDao().getSystemIdInfo(workSpecId, 0);
        return info != null ? new SystemIdEntry(info.workSpecId, info.systemId) : null;
    }
}
