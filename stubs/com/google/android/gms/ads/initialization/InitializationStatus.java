// Stand-in for Google Mobile Ads' InitializationStatus: the stand-in SDK has no mediation adapters to report on.
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
