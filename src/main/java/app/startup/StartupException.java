package app.startup;

/**
 * Thrown when StartupManager cannot find or create a component.
 */
public final class StartupException extends RuntimeException {
    public StartupException(Throwable throwable) {
        super(throwable);
    }
}
