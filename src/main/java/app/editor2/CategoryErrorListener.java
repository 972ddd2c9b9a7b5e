package app.editor2;

import app.net.NetResponse;
import app.net.RequestError;

/**
 * Reads the error message but neither logs nor shows it.
 */
public final class CategoryErrorListener implements NetResponse.FailureListener {
    @Override
    public final void onErrorResponse(RequestError requestError) {
        requestError.getMessage();
    }
}
