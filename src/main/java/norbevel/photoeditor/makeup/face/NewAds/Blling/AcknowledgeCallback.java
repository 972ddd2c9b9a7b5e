package norbevel.photoeditor.makeup.face.NewAds.Blling;

import billing.b_2;
import billing.f_2;

public final class AcknowledgeCallback implements b_2 {
   @Override
   public final void k(f_2 billingResult) {
      int responseCode = billingResult.a;
   }
}
