package app.editor2;

import network.NetResponse;
import network.RequestError;

public final class ErrorLogListener implements NetResponse.ErrorListener {

    public ErrorLogListener() {
    }

    /**
     * The message is read but neither logged nor shown to the user.
     */
    @Override
    public void onError(RequestError requestError) {
        requestError.getMessage();
    }
}
