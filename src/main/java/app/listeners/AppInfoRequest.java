/*
 * Volley POST request to the given URL whose body is the form-encoded map from getParams, a fixed
 * app key, OS, version and device value; the string reply goes to responseListener and failures to
 * errorListener.
 */
package app.listeners;

import java.util.HashMap;
import java.util.Map;

public final class AppInfoRequest extends com.android.volley.toolbox.StringRequest {
    public AppInfoRequest(String url, ImageListResponseListener responseListener, ErrorLogger errorListener) {
        super(com.android.volley.Request.Method.POST, url, responseListener, errorListener);
    }

    @Override
    public final Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("appkey", "YOUR_APP_KEY");
        params.put("os", "andy");
        params.put("ver", "9.6");
        params.put("device", "shin");
        return params;
    }
}
