/*
 * Supplies four pager pages, creating a new fragment for each position from 0 to 3 and titling
 * each tab by its zero-based index.
 */
package app.makeup.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.makeup.fragment.PageFourFragment;
import app.makeup.fragment.PageOneFragment;
import app.makeup.fragment.PageThreeFragment;
import app.makeup.fragment.PageTwoFragment;

public final class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    public TabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {

        return 4 ;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Titles are zero-based, so position 0 reads "Page 0".
        return "Page " + position;

    }

    @Override
    public Fragment getItem(int i) {
        if (i == 0) {
            return new PageOneFragment();
        }
        if (i == 1) {
            return new PageTwoFragment();
        }
        if (i == 2) {
            return new PageThreeFragment();
        }
        // Positions outside 0 to 3 return null; getCount keeps the pager at four pages.
        if (i != 3) {
            return null;
        }
        return new PageFourFragment();
    }
}
