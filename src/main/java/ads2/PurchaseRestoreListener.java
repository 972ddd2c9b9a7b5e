package ads2;

import billing.BillingStatus;
import billing.PurchasesResultListener;

import norbevel.photoeditor.makeup.face.NewAds.application.MyApplication;

import com.android.billingclient.api.Purchase;

import java.util.List;

public final class PurchaseRestoreListener implements PurchasesResultListener {
    public final MyApplication app;

    public PurchaseRestoreListener(MyApplication myApplication) {
        this.app = myApplication;
    }

    @Override
    public final void onPurchasesResult(BillingStatus billingStatus, List<Purchase> list) {
        if (list != null && list.size() > 0) {
            for (Purchase handlePurchase : list) {
                MyApplication.handlePurchase(this.app, handlePurchase);
            }
        }
    }
}
