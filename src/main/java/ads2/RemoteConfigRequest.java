/*
 * Volley POST request for the remote ad configuration, whose form body identifies the app and
 * platform; the reply goes to RemoteConfigListener and errors go to the no-op listener.
 */
package ads2;

import norbevel.photoeditor.makeup.face.NewAds.application.MyApplication;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

public final class RemoteConfigRequest extends StringRequest {
    public final MyApplication app;

    public RemoteConfigRequest(MyApplication myApplication, String str, RemoteConfigListener remoteConfigListener, NoOpResponseListener noOpResponseListener) {
        super(Request.Method.POST, str, remoteConfigListener, noOpResponseListener);
        this.app = myApplication;
    }

    @Override
    public final Map<String, String> getParams() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("appkey", "YOUR_APP_KEY");
        hashMap.put("os", "android");
        hashMap.put("ver", "7.6");
        hashMap.put("pkg_name", this.app.getPackageName());
        hashMap.put("device", "htc");
        return hashMap;
    }
}
