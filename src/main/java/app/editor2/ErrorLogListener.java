/*
 * Receives errors from the store data request and takes no action beyond reading the message.
 */
package app.editor2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ErrorLogListener implements Response.ErrorListener {

    public ErrorLogListener() {
    }

    @Override
    public void onErrorResponse(VolleyError requestError) {
        requestError.getMessage();
    }
}
