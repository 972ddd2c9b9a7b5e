/*
 * POSTs to the catalog store endpoint, with the URL passed through AppState.url, to fetch the
 * subcategories of one main category. The text reply goes to CategoryResponseListener and failures
 * go to CategoryErrorListener.
 */
package app.editor2;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

public final class CategoryRequest extends StringRequest {
    public final String mainCategory;

    public CategoryRequest(CategoryResponseListener categoryResponseListener, CategoryErrorListener categoryErrorListener, String str) {
        super(Request.Method.POST, app.state.AppState.url("https://catalog.example/store_api/data.php"), categoryResponseListener, categoryErrorListener);
        this.mainCategory = str;
    }

    /**
     * Volley sends these pairs as the form body; only main varies from one request to another.
     */
    @Override
    public final Map<String, String> getParams() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("appkey", "YOUR_APP_KEY");
        hashMap.put("os", "andy");
        hashMap.put("ver", "9.6");
        hashMap.put("device", "shin");
        hashMap.put("main", this.mainCategory);
        return hashMap;
    }
}
