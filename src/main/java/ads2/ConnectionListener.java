/*
 * Billing connection callback that asks the application to query existing purchases once setup
 * finishes, whatever the result code is; a dropped connection does nothing.
 */
package ads2;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import norbevel.photoeditor.makeup.face.NewAds.application.MyApplication;

public final class ConnectionListener implements BillingClientStateListener {
    public final MyApplication app;

    public ConnectionListener(MyApplication myApplication) {
        this.app = myApplication;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingStatus) {
        MyApplication.queryPurchases(this.app);
    }

    @Override
    public final void onBillingServiceDisconnected() {
    }
}
