package moreapps;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed more-apps request leaves the list empty, so the screen shows no pager or grid.
 */
public final class ErrorListener implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        Log.w("moreapps", "more apps request failed", error);
    }
}
