package ads2;

import admodel.AdObject;

/**
 * Ad unit ids and ad flags. The config listeners fill the ids from the server's ad config; an
 * empty id turns that ad off, and a purchase clears them.
 */
public final class AdConfig {

    public static boolean adsEnabled = false;
    public static boolean billingDisabled = false;

    // Ids from the ad config.
    public static String interstitialSplashId = "";
    public static String appOpenSplashId = "";
    public static String appOpenId = "";
    public static String interstitialId = "";
    public static String nativeId = "";
    public static String bannerId = "";
    public static String nativeBannerId = "";
    public static String nativeListId = "";
    public static String bannerInlineId = "";

    // Ids the screens read under their own names.
    public static String appId = "";
    public static String resumeAppOpenId = "";
    public static String rewardedAdId = "";
    public static String splashAdId = "";
    public static String firstAdId = "";
    public static String secondAdId = "";
    public static String thirdAdId = "";
    public static String fourthAdId = "";
    public static String fifthAdId = "";
    public static String sixthAdId = "";
    public static String seventhAdId = "";
    public static String eighthAdId = "";
    public static String ninthAdId = "";

    // Click pacing from the ad config.
    public static int clickCount = 0;
    public static int clickLimit = 0;
    public static int adsClickCounter = 0;
    public static int adsClickInterval = 0;
    public static int firstClickInterstitial = 0;
    public static int interstitialCounter = 0;

    // The shared interstitials: empty until a load is requested; a request flag stays set until that load ends.
    public static AdObject interstitialAd = new AdObject(null);
    public static AdObject adObject = new AdObject(null);
    public static boolean interstitialRequested = false;
    public static boolean interstitialAdRequested = false;
    public static boolean interstitialLoadStarted = false;
    public static boolean interstitialLoading = false;
    public static boolean adLoaded = false;
    public static boolean isAdLoaded = false;
}
