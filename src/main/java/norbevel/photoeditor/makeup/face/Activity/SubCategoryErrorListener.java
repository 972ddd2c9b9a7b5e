/*
 * Handles a failed subcategory request by reading the Volley error message and discarding it, so
 * the tattoo screen keeps what it shows.
 */
package norbevel.photoeditor.makeup.face.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class SubCategoryErrorListener implements Response.ErrorListener {
    public SubCategoryErrorListener() {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        volleyError.getMessage();
    }
}
