package ads;

import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Declares no members. The default branch of InterstitialPaidListener.onPaidEvent casts first to this
 * type.
 */
public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
}
