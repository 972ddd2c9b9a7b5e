/*
 * Volley error listener whose empty body ignores every failure of the ad config request.
 */
package app.listeners;

public final class AdConfigErrorListener implements com.android.volley.Response.ErrorListener {
    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
    }
}
