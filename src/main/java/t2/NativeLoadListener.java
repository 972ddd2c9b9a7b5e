package t2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import norbevel.photoeditor.makeup.face.R;

import adloader.AdLoader2;

import xb.AdEventListener;

/**
 * Listener of a native ad placed in a frame with a shimmer placeholder: a loaded ad replaces the
 * shimmer, a failed load hides both.
 */
public final class NativeLoadListener extends AdEventListener {
    public final AdLoader2 loader;
    public final Activity activity;
    public final FrameLayout frame;
    public final ShimmerFrameLayout shimmer;

    public NativeLoadListener(AdLoader2 loader, Activity activity, FrameLayout frame, ShimmerFrameLayout shimmer) {
        this.loader = loader;
        this.activity = activity;
        this.frame = frame;
        this.shimmer = shimmer;
    }

    @Override
    public void onNativeLoaded(NativeAd ad) {
        // The ad is shown in the native ad layout of the language list.
        NativeAdView adView = (NativeAdView) LayoutInflater.from(activity).inflate(R.layout.language_ads, frame, false);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
        adView.setNativeAd(ad);
        shimmer.stopShimmer();
        shimmer.setVisibility(View.GONE);
        frame.removeAllViews();
        frame.addView(adView);
        frame.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadFailed() {
        shimmer.stopShimmer();
        shimmer.setVisibility(View.GONE);
        frame.setVisibility(View.GONE);
    }
}
