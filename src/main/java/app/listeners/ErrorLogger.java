package app.listeners;

/**
 * Error callback for AppInfoRequest; it only reads the message and changes no state.
 */
public final class ErrorLogger implements t3.p.a_2 {
    @Override
    public final void a(t3.s_2 error) {
        error.getMessage();
    }
}
