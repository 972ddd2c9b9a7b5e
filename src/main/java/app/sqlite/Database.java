package app.sqlite;

/**
 * The database a SqliteOpenHelper opens.
 */
public interface Database {
}
