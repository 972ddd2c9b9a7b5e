/*
 * Volley error callback for the category request; it reads the error message and discards it.
 */
package app.editor2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class CategoryErrorListener implements Response.ErrorListener {
    @Override
    public final void onErrorResponse(VolleyError requestError) {
        requestError.getMessage();
    }
}
