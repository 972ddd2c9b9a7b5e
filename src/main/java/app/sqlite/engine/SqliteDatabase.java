package app.sqlite.engine;

/**
 * The database that SqliteOpenHelper.Callback.onUpgrade receives.
 */
public interface SqliteDatabase {
}
