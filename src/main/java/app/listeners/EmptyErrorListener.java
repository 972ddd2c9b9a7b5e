package app.listeners;

/**
 * Ignores every error, so a failed request shows no message and is not retried.
 */
public final class EmptyErrorListener implements com.android.volley.Response.ErrorListener {

    /**
     * Bỏ qua lỗi của yêu cầu.
     *
     * @param error lỗi đã xảy ra
     */
    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
    }
}
