package app.listeners;

import java.util.HashMap;
import java.util.Map;

public final class AppInfoRequest extends u3.i_2 {
    public AppInfoRequest(String url, ImageListResponseListener responseListener, ErrorLogger errorListener) {
        super(url, responseListener, errorListener);
    }

    /**
     * Parameters sent with each request; every value is constant, so each call builds an identical
     * map.
     */
    @Override
    public final Map<String, String> g() {
        HashMap<String, String> params = new HashMap<>();
        params.put("appkey", "YOUR_APP_KEY");
        params.put("os", "andy");
        params.put("ver", "9.6");
        params.put("device", "shin");
        return params;
    }
}
