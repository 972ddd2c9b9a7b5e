package app.listeners;

/**
 * Ignores every error, so a failed request shows no message and is not retried.
 */
public final class EmptyErrorListener implements t3.p.a_2 {

    /**
     * Bỏ qua lỗi của yêu cầu.
     *
     * @param error lỗi đã xảy ra
     */
    @Override
    public final void a(t3.s_2 error) {
    }
}
