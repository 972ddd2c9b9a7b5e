/*
 * Volley POST request for the ad configuration. It keeps the splash activity so that getParams can
 * send the app's package name along with fixed form fields. Its string reply goes to
 * AdsConfigListener and its errors go to AdConfigErrorListener.
 */
package app.listeners;

import norbevel.photoeditor.makeup.face.Activity.SplashActivity_new;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad config request. The response goes to AdsConfigListener and errors go to
 * AdConfigErrorListener.
 */
public final class AdConfigRequest extends com.android.volley.toolbox.StringRequest {

    public final SplashActivity_new activity;

    public AdConfigRequest(
            SplashActivity_new activity,
            String url,
            AdsConfigListener responseListener,
            AdConfigErrorListener errorListener) {
        super(com.android.volley.Request.Method.POST, url, responseListener, errorListener);

        this.activity = activity;
    }

    /**
     * Volley calls this when it builds the POST body, and the map entries are sent form-encoded.
     * pkg_name is read from the activity at that moment.
     */
    @Override
    public final Map<String, String> getParams() {
        HashMap<String, String> hashMap =
                new HashMap<>();
        hashMap.put("appkey", "YOUR_APP_KEY");

        hashMap.put("os", "android");
        hashMap.put("ver", "7.6");
        hashMap.put("pkg_name", activity.getPackageName());

        hashMap.put("device", "htc");

        return hashMap;
    }
}
