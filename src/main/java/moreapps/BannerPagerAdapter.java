/*
 * Shows one page per more-apps entry, capped at four. Each page is a fragment that holds only its
 * position and reads its entry from AppState.moreApps when its view is made, so the list must
 * still hold that index then. A tap on the banner goes through GridAdapter.openStore.
 */
package moreapps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bumptech.glide.Glide;

import norbevel.photoeditor.makeup.face.R;

import app.state.AppState;

/**
 * The more-apps pager: one page for each of the first four entries of AppState.moreApps, showing
 * the app's banner. A tap opens the app's store page.
 */
public final class BannerPagerAdapter extends FragmentStatePagerAdapter {
    public BannerPagerAdapter(FragmentManager fragmentManager) {
        // With this behavior only the page on screen is resumed; the other pages stay started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount() {
        // For example, six entries give four pages, two entries give two pages, and an empty list
        // gives none.
        return Math.min(4, AppState.moreApps.size());
    }

    @Override
    public Fragment getItem(int position) {
        BannerFragment fragment = new BannerFragment();
        // The position travels in the arguments Bundle because the FragmentManager restores
        // arguments when it recreates a page fragment.
        Bundle arguments = new Bundle();
        arguments.putInt("position", position);
        fragment.setArguments(arguments);
        return fragment;
    }

    public static final class BannerFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.main_viewpager, container, false);
            ImageView banner = view.findViewById(R.id.img_viewpager);
            // requireArguments throws if the fragment was made without arguments, as it would be
            // outside getItem.
            final ItemModel item = AppState.moreApps.get(requireArguments().getInt("position"));
            Glide.with(this).load(item.banner).into(banner);
            banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GridAdapter.openStore(requireContext(), item.packageName);
                }
            });
            return view;
        }
    }
}
