package app.listeners;

/**
 * Error listener for AdConfigRequest. It does nothing when the request fails.
 */
public final class EmptyResponseListener implements t3.p.a_2 {
    @Override
    public final void a(t3.s_2 error) {
    }
}
