package ads2;

import billing.BillingConnectionListener;
import billing.BillingStatus;

import norbevel.photoeditor.makeup.face.NewAds.application.MyApplication;

public final class ConnectionListener implements BillingConnectionListener {
    public final MyApplication app;

    public ConnectionListener(MyApplication myApplication) {
        this.app = myApplication;
    }

    @Override
    public final void onSetupFinished(BillingStatus billingStatus) {
        MyApplication.queryPurchases(this.app);
    }

    @Override
    public final void onDisconnected() {
    }
}
