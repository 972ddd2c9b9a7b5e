/*
 * Named provider that attaches itself to a SQLite program.
 */
package app.sqlite;

import app.sqlite.engine.SqliteProgram;

public interface DatabaseProvider {
    String getName();

    void attach(SqliteProgram program);
}
