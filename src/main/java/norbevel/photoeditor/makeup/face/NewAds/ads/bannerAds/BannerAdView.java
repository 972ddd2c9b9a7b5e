/*
 * Supplies a layout that inflates the banner controls, plus a static helper that fills an
 * activity's banner container with an adaptive banner. For premium users the helper hides the
 * shimmer placeholder. Otherwise it shows the shimmer, builds an AdView sized to the screen width
 * and gives the shimmer the banner's height. It then hands the views to a BannerAdListener and
 * starts the request.
 */
package norbevel.photoeditor.makeup.face.NewAds.ads.bannerAds;

import adlisteners.AdListener2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import ads.BannerAdListener;
import ads.InterstitialManager;

import norbevel.photoeditor.makeup.face.R;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import app.state.AppState;

import adloader.AdLoader2;
import t2.BannerLoadListener;

public class BannerAdView extends RelativeLayout {
    public BannerAdView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        View.inflate(getContext(), R.layout.layout_banner_control, this);
    }

    /**
     * The activity's layout must contain banner_container and shimmer_container_banner. The
     * shimmer view is used before the try block, so a missing one throws out of this method.
     */
    public static void loadBanner(final Activity activity, final String adUnitId, final AdListener2 adListener2) {
        AdLoader2.getInstance().getClass();

        final InterstitialManager instance = InterstitialManager.getInstance();

        final BannerLoadListener bannerLoadListener = new BannerLoadListener(adListener2);

        instance.getClass();

        final FrameLayout bannerContainer = activity.findViewById(R.id.banner_container);

        final ShimmerFrameLayout shimmerLayout = activity.findViewById(R.id.shimmer_container_banner);

        if (AppState.isPremium) {
            shimmerLayout.setVisibility(View.GONE);

            return;
        }

        // The shimmer runs from here on. If setup fails below, it keeps running, because nothing
        // stops it in this method.
        shimmerLayout.setVisibility(View.VISIBLE);

        shimmerLayout.startShimmer();

        try {
            final AdView adManagerAdView = new AdView(activity);

            adManagerAdView.setAdUnitId(adUnitId);

            bannerContainer.addView(adManagerAdView);

            Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();

            DisplayMetrics displayMetrics = new DisplayMetrics();

            defaultDisplay.getMetrics(displayMetrics);

            // Width is converted from pixels to dp with truncation. Example: 1080 px at density
            // 2.75 gives 392.7, which becomes 392 dp.
            AdSize currentOrientationAnchoredAdaptiveBannerAdSize =
                    AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                            activity,
                            (int) (displayMetrics.widthPixels / displayMetrics.density));

            // Converts the banner height from dp to pixels, rounded, using the system display
            // density. Example: 60 dp × 2.75 + 0.5 = 165.5, which becomes 165 px.
            shimmerLayout.getLayoutParams().height = (int) (currentOrientationAnchoredAdaptiveBannerAdSize.getHeight() *
                    Resources.getSystem().getDisplayMetrics().density + 0.5F);

            adManagerAdView.setAdSize(currentOrientationAnchoredAdaptiveBannerAdSize);
            adManagerAdView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            adManagerAdView.setAdListener(new BannerAdListener(instance, shimmerLayout, bannerContainer, adManagerAdView, bannerLoadListener, adUnitId));
            adManagerAdView.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();

            return;
        }
    }
}
