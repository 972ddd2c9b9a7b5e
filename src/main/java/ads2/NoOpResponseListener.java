package ads2;

import network.RequestError;
import network.ResponseCallbacks;

/**
 * Failed config requests are ignored, with no retry and no reset.
 */
public final class NoOpResponseListener implements ResponseCallbacks.FailureListener {
    @Override
    public final void onError(RequestError requestError) {
    }
}
