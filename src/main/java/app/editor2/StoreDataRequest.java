/*
 * Posts a form request to the store data endpoint and hands the string reply to
 * SubDataResponseListener or the failure to ErrorLogListener. For a POST, Volley calls getParams
 * and sends the returned map as the form body, with the category given at construction as the main
 * field.
 */
package app.editor2;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

public final class StoreDataRequest extends StringRequest {

    public final String mainCategory;

    public StoreDataRequest(SubDataResponseListener mListener, ErrorLogListener mErrorListener, String maincategory) {
        super(Request.Method.POST, app.state.AppState.url("https://content.example/store_api/data.php"), mListener, mErrorListener);

        this.mainCategory = maincategory;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("appkey", "YOUR_APP_KEY");
        params.put("os", "andy");
        params.put("ver", "9.6");
        params.put("device", "shin");
        params.put("main", mainCategory);
        return params;
    }
}
