package app.sqlite.engine;

/**
 * The program a DatabaseProvider binds itself into through attach.
 */
public interface SqliteProgram {
}
