/*
 * POST request for one main category's subcategory data, sent to a fixed store endpoint passed
 * through AppState.url. The form fields are the same constants as the category request's, plus
 * main, which carries the category name given to the constructor.
 */
package norbevel.photoeditor.makeup.face.Activity;

import java.util.HashMap;
import java.util.Map;

public final class SubCategoryRequest extends com.android.volley.toolbox.StringRequest {
    public final String mainCat;

    public SubCategoryRequest(SubCategoryResponseListener subCategoryResponseListener, SubCategoryErrorListener subCategoryErrorListener, String str) {
        super(com.android.volley.Request.Method.POST, app.state.AppState.url("https://store.example/store_api/data.php"), subCategoryResponseListener, subCategoryErrorListener);
        // getParams reads this when Volley builds the request body, which happens after
        // construction.
        mainCat = str;
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("appkey", "YOUR_APP_KEY");
        hashMap.put("os", "andy");
        hashMap.put("ver", "9.6");
        hashMap.put("device", "shin");
        hashMap.put("main", mainCat);
        return hashMap;
    }
}
