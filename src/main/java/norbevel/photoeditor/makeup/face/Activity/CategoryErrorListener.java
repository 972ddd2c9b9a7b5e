/*
 * Handles a failed category request by reading the Volley error message and discarding it, so the
 * store screen stays as it was.
 */
package norbevel.photoeditor.makeup.face.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class CategoryErrorListener implements Response.ErrorListener {
    public CategoryErrorListener() {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        volleyError.getMessage();
    }
}
