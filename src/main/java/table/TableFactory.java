package table;

/**
 * The shared instance every BufferTable makes sure exists when it is created.
 */
public class TableFactory {
    public static TableFactory instance;
}
