/*
 * Builds the POST request for the store's category list; the URL and both listeners come from the
 * caller, while the form fields are fixed constants sent with every request.
 */
package norbevel.photoeditor.makeup.face.Activity;

import java.util.HashMap;
import java.util.Map;

public final class CategoryRequest extends com.android.volley.toolbox.StringRequest {
    public CategoryRequest(String str, CategoryResponseListener listener, CategoryErrorListener errorListener) {
        super(com.android.volley.Request.Method.POST, str, listener, errorListener);
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("appkey","YOUR_APP_KEY");
        params.put("os","andy");
        params.put("ver","9.6");
        params.put("device","shin");
        // An empty showcat value is still sent as a form field.
        params.put("showcat","");
        return params;
    }
}
