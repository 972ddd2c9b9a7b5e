package workimpl;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;

/**
 * The running WorkManager as AlarmHelper sees it: the database that holds its work.
 */
public final class WorkManagerInstance {
    public final WorkDatabase workDatabase;

    public WorkManagerInstance(WorkManagerImpl workManager) {
        this.workDatabase = workManager.getWorkDatabase();
    }
}
