package norbevel.photoeditor.makeup.face.NewAds.application;

import billing.b_2;
import billing.f_2;

public final class AcknowledgeListener implements b_2 {
    @Override
    public final void k(f_2 result) {
        int responseCode = result.a;
    }
}
