package roomdb;

import androidx.room.RoomDatabase;

/**
 * Transactions on a Room database.
 */
public final class RoomStore {
    public final RoomDatabase database;

    public RoomStore(RoomDatabase database) {
        this.database = database;
    }

    /**
     * A blocking transaction may not start inside a suspending one.
     */
    public final void prepareTransaction() {
        database.assertNotSuspendingTransaction();
    }

    public final void beginTransaction() {
        database.beginTransaction();
    }

    public final void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public final void endTransaction() {
        database.endTransaction();
    }
}
