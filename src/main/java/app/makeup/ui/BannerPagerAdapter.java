/*
 * Feeds a ViewPager four fixed banner drawables, one per page. Each page is an inflated layout
 * whose image is set from the array at that index, and that same view is returned as the page key,
 * so isViewFromObject compares by identity and destroyItem removes it directly.
 */
package app.makeup.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import norbevel.photoeditor.makeup.face.R;

public final class BannerPagerAdapter extends PagerAdapter {

    public final Integer[] banners = new Integer[]{R.drawable.t_banner_1, R.drawable.t_banner_2, R.drawable.t_banner_3, R.drawable.t_banner_4};
    public final Context context;

    public BannerPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public final int getCount() {
        return banners.length;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        // Inflated with no parent so the view is not yet attached; the next two lines set the
        // image and add it to the pager at index 0 themselves.
        View inflate = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_layout, null);
        ((ImageView) inflate.findViewById(R.id.imageView)).setImageResource(banners[i]);
        ((ViewPager) viewGroup).addView(inflate, 0);
        return inflate;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        ((ViewPager) viewGroup).removeView((View) obj);
    }
}
