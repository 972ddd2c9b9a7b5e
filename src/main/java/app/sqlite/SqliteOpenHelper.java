/*
 * Contract for opening one named SQLite database. A factory builds a helper from a Configuration
 * holding the context, name, version Callback and ephemeral flag, and the helper hands out the
 * Database and can be closed.
 */
package app.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.sqlite.engine.SqliteDatabase;

import java.io.Closeable;
import java.io.File;

public interface SqliteOpenHelper extends Closeable {
    interface OpenHelperFactory {
        SqliteOpenHelper create(Configuration configuration);
    }

    final class Configuration {
        public final Context context;
        public final String name;
        public final Callback callback;
        public final boolean ephemeral;

        public Configuration(Context context, String name, Callback callback, boolean ephemeral) {
            this.context = context;
            this.name = name;
            this.callback = callback;
            this.ephemeral = ephemeral;
        }
    }

    String getDatabaseName();

    void setWriteAheadLoggingEnabled(boolean enabled);


    @Override
    void close();

    Database getDatabase();

    abstract class Callback {
        public final int version;

        public Callback(int version) {
            this.version = version;
        }

        public abstract void onUpgrade(SqliteDatabase db, int oldVersion, int newVersion);

        /**
         * Deletes the database file, skipping ":memory:" in any case and blank paths. Any failure
         * during deletion is ignored, but a null path throws.
         */
        public static void deleteDatabase(String databaseFilePath) {
            if (!databaseFilePath.equalsIgnoreCase(":memory:") && databaseFilePath.trim().length() != 0) {
                try {
                    SQLiteDatabase.deleteDatabase(new File(databaseFilePath));
                } catch (Exception e) {
                }
            }

        }
    }
}
