package billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The billing broadcast receiver a ServiceHolder registers and unregisters; registered tells
 * whether it is registered now.
 */
public final class ReceiverState extends BroadcastReceiver {
    public final ServiceHolder holder;
    public final ServiceListener listener;
    public boolean registered;

    public ReceiverState(ServiceHolder holder, ServiceListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    public ReceiverState(ServiceHolder holder) {
        this(holder, null);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The billing service is a stand-in here (stubs/): no purchase broadcast arrives.
    }
}
