package moreapps;

import com.android.volley.toolbox.JsonArrayRequest;

/**
 * Fetches the more-apps list, a JSON array of {name, package, icon, banner} objects, from the
 * app's server (the caller passes the address through AppState.url).
 */
public final class JsonRequest extends JsonArrayRequest {
    public JsonRequest(String url, ResponseListener listener, ErrorListener errorListener) {
        super(url, listener, errorListener);
    }
}
