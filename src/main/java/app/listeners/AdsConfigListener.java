/*
 * Parses the ad config reply and fills the static AdConfig fields that later ad code reads. When
 * ads_status is present and there is no redirect, it reads the click counters. If the status is
 * also "on", it copies the unit ids into AdConfig and posts SplashAdRunnable to the UI thread to
 * choose a splash ad. Any other status or a missing ads_status blanks the ids and calls
 * openNextScreen on the splash activity, and each JSON error also calls openNextScreen. A
 * non-empty redirect opens a Play Store page and blanks the ids.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;

import ads2.AdConfig;
import norbevel.photoeditor.makeup.face.Activity.SplashActivity_new;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdsConfigListener implements com.android.volley.Response.Listener {

    public final SplashActivity_new activity;

    public AdsConfigListener(SplashActivity_new activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object o) {
        // The cast holds because AdConfigRequest is a StringRequest, so Volley delivers its reply
        // as a String.
        String response = (String) o;
        try {
            // Every JSONException is caught, and the splash moves on to the next screen without
            // the rest of the config.
            JSONObject json = new JSONObject(response);
            if (json.has("ads_status")) {
                try {
                    String adsStatus = json.getString("ads_status");
                    // If ads_second is missing or not an int, or data is missing, this throws into
                    // the catch below, which opens the next screen before any AdConfig field is
                    // touched.
                    json.getInt("ads_second");
                    JSONObject data = json.getJSONObject("data");
                    // An absent or empty redirect means normal ad setup; any other value sends the
                    // user to the store instead.
                    if (!data.has("redirect") || data.getString("redirect").equals("")) {
                        if (data.has("ads_click")) {
                            // ads_click seeds both the running counter and its interval; when the
                            // key is absent, both keep their earlier static values.
                            AdConfig.adsClickCounter = data.getInt("ads_click");
                            AdConfig.adsClickInterval = data.getInt("ads_click");
                        }
                        // Set only when the key holds a non-empty value; otherwise the earlier
                        // firstClickInterstitial stays.
                        if (data.has("ads_first_click_interstitial") && !data.getString("ads_first_click_interstitial").equals("")) {
                            AdConfig.firstClickInterstitial = data.getInt("ads_first_click_interstitial");
                        }
                        // The counter starts lowered by the first-click value: with ads_click 5
                        // and ads_first_click_interstitial 2, adsClickCounter becomes 3.
                        AdConfig.adsClickCounter -= AdConfig.firstClickInterstitial;
                        // Set before the status check; the off branch below turns it back off.
                        AdConfig.adsEnabled = true;
                        try {
                            // Any status other than the exact lowercase string on, such as off or
                            // On, takes the disabling branch.
                            if (adsStatus.equals("on")) {
                                // Unlike the ids below, this one is copied even when empty, and
                                // SplashAdRunnable treats an empty value as no splash
                                // interstitial.
                                if (data.has("google_interstitial_splash")) {
                                    AdConfig.interstitialSplashId = data.getString("google_interstitial_splash");
                                }
                                // Each id from here on is copied only when non-empty, so a blank
                                // value keeps whatever AdConfig held before.
                                if (data.has("google_app_open_splash")) {
                                    String value = data.getString("google_app_open_splash");
                                    if (!value.equals("")) {
                                        AdConfig.appOpenSplashId = value;
                                    }
                                }
                                if (data.has("google_app_open")) {
                                    String value = data.getString("google_app_open");
                                    if (!value.equals("")) {
                                        AdConfig.appOpenId = value;
                                    }
                                }
                                if (data.has("google_interstitial")) {
                                    String value = data.getString("google_interstitial");
                                    if (!value.equals("")) {
                                        AdConfig.interstitialId = value;
                                    }
                                }
                                if (data.has("google_native")) {
                                    String value = data.getString("google_native");
                                    if (!value.equals("")) {
                                        AdConfig.nativeId = value;
                                    }
                                }
                                if (data.has("banner_inline")) {
                                    String value = data.getString("banner_inline");
                                    if (!value.equals("")) {
                                        AdConfig.bannerInlineId = value;
                                    }
                                }
                                if (data.has("google_banner")) {
                                    String value = data.getString("google_banner");
                                    if (!value.equals("")) {
                                        AdConfig.bannerId = value;
                                    }
                                }
                                if (data.has("google_native_banner")) {
                                    String value = data.getString("google_native_banner");
                                    if (!value.equals("")) {
                                        AdConfig.nativeBannerId = value;
                                    }
                                }
                                if (data.has("google_native_list")) {
                                    String value = data.getString("google_native_list");
                                    if (!value.equals("")) {
                                        AdConfig.nativeListId = value;
                                    }
                                }
                                if (data.has("native_ads_type")) {
                                    // A non-int native_ads_type throws here, and the splash
                                    // moves on without the ad flow.
                                    data.getInt("native_ads_type");
                                }
                                AdConfig.adsEnabled = true;
                                // Ad loading is posted to the UI thread, where SplashAdRunnable
                                // reads the splash ids set above to choose which ad to load.
                                this.activity.runOnUiThread(new SplashAdRunnable(this));
                            } else {
                                // Every unit id is blanked so that later ad code finds nothing to
                                // load.
                                AdConfig.adsEnabled = false;
                                AdConfig.interstitialSplashId = "";
                                AdConfig.appOpenSplashId = "";
                                AdConfig.appOpenId = "";
                                AdConfig.interstitialId = "";
                                AdConfig.nativeId = "";
                                AdConfig.bannerId = "";
                                AdConfig.nativeBannerId = "";
                                AdConfig.nativeListId = "";
                                AdConfig.bannerInlineId = "";
                                this.activity.openNextScreen();
                            }
                        } catch (JSONException ignored) {
                            // Reached when a read in the on branch throws, such as a non-int
                            // native_ads_type; ids already copied and adsEnabled stay as set.
                            this.activity.openNextScreen();
                        }
                    } else {
                        // Opens the store listing for the package id named in redirect, then
                        // blanks every unit id; this branch neither calls openNextScreen nor
                        // changes adsEnabled.
                        this.activity.startActivity(new Intent("android.intent.action.VIEW").setData(Uri.parse("https://play.google.com/store/apps/details?id=" + data.getString("redirect"))));
                        AdConfig.interstitialSplashId = "";
                        AdConfig.appOpenSplashId = "";
                        AdConfig.appOpenId = "";
                        AdConfig.interstitialId = "";
                        AdConfig.nativeId = "";
                        AdConfig.bannerId = "";
                        AdConfig.nativeBannerId = "";
                        AdConfig.nativeListId = "";
                        AdConfig.bannerInlineId = "";
                    }
                } catch (JSONException ignored) {
                    // Reached when ads_status, ads_second, data or a click field cannot be read;
                    // no unit id has been set at that point.
                    this.activity.openNextScreen();
                }
            } else {
                // A reply with no ads_status key disables ads in the same way as a status other
                // than on.
                AdConfig.adsEnabled = false;
                AdConfig.interstitialSplashId = "";
                AdConfig.appOpenSplashId = "";
                AdConfig.appOpenId = "";
                AdConfig.interstitialId = "";
                AdConfig.nativeId = "";
                AdConfig.bannerId = "";
                AdConfig.nativeBannerId = "";
                AdConfig.nativeListId = "";
                AdConfig.bannerInlineId = "";
                this.activity.openNextScreen();
            }
        } catch (JSONException ignored) {
            // The reply was not a JSON object, so nothing in AdConfig changed.
            this.activity.openNextScreen();
        }
    }
}
