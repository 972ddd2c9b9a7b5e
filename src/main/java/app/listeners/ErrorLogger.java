/*
 * Volley error listener for failed requests; it only reads the error's message.
 */
package app.listeners;

public final class ErrorLogger implements com.android.volley.Response.ErrorListener {
    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
        error.getMessage();
    }
}
