package t2;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import adloader.AdLoader2;

import xb.AdEventListener;

/**
 * Listener of a native ad placed in a frame with a shimmer placeholder: a failed load hides both.
 */
public final class SimpleLoadListener extends AdEventListener {
    public final AdLoader2 loader;
    public final Activity activity;
    public final FrameLayout frame;
    public final ShimmerFrameLayout shimmer;

    public SimpleLoadListener(AdLoader2 loader, Activity activity, FrameLayout frame, ShimmerFrameLayout shimmer) {
        this.loader = loader;
        this.activity = activity;
        this.frame = frame;
        this.shimmer = shimmer;
    }

    @Override
    public void onLoadFailed() {
        shimmer.stopShimmer();
        shimmer.setVisibility(View.GONE);
        frame.setVisibility(View.GONE);
    }
}
