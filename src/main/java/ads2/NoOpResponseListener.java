/*
 * Volley error listener that ignores every failed request, so errors are dropped silently.
 */
package ads2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class NoOpResponseListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError requestError) {
    }
}
