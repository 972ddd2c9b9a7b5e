package v7;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.AdValue;

import app.state.AppState;

/**
 * Keeps the ad revenue and click counts of this install. Paid events add up in the preferences
 * "dd_ad_pref", clicks are counted per ad unit in "setting_admod.pref", where InterstitialManager
 * stops loading a unit at 100. The ad-config address and app key are hidden values of the app.
 */
public final class AdRevenueReporter {
    public static final String PREFS = "dd_ad_pref";
    public static final String KEY_TOTAL_REVENUE = "KEY_CURRENT_TOTAL_REVENUE_001_AD";

    /** The revenue total of this install, loaded from the preferences when the app starts. */
    public static float totalRevenue;

    public static void logPaidEvent(Context context, AdValue adValue, String adUnitId, String adapterClassName) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, 0);
        totalRevenue = prefs.getFloat(KEY_TOTAL_REVENUE, 0.0f) + adValue.getValueMicros() / 1000000.0f;
        prefs.edit().putFloat(KEY_TOTAL_REVENUE, totalRevenue).apply();
    }

    public static void logAdClick(Context context, String adUnitId) {
        if (adUnitId == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("setting_admod.pref", 0);
        prefs.edit().putInt(adUnitId, prefs.getInt(adUnitId, 0) + 1).apply();
    }

    /** The ad-config address: the stand-in server's when one is set, else the app's hidden value. */
    public static String getRequestValue() {
        if (AppState.serverBase != null) {
            return AppState.serverBase + "/ads/config";
        }
        return "53CF096A7892548C91F90E35C99C5044A4C8F7A55C22CC951F2A2AB747C5E91B";
    }

    public static String getAppKey() {
        return "53C812F6F8E8BD4D5DA86B39F75B06A0750BD649F2E09FD74EE412AF65DB3940";
    }
}
