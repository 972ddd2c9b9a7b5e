/*
 * Pager adapter that creates a new CategoryFragment for each main category and passes it the page
 * index and category name as arguments.
 */
package app.makeup.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.editor2.CategoryFragment;
import norbevel.photoeditor.makeup.face.Model.MainCatModel;

import java.util.ArrayList;

public final class MainCatPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    /**
     * Given by the caller and not checked against categories; getItem indexes categories by
     * position, so count must not exceed that list's size.
     */
    public final int count;
    public final ArrayList<MainCatModel> categories;

    public MainCatPagerAdapter(androidx.fragment.app.FragmentManager fm, int count, ArrayList categories) {
        super(fm);
        this.count = count;
        this.categories = categories;
    }

    @Override
    public final int getCount() {
        return count;
    }

    @Override
    public final Fragment getItem(int position) {
        Bundle mbundle = new Bundle();
        mbundle.putInt("position", position);
        mbundle.putString("category", categories.get(position).catName);
        Fragment mFragment = new CategoryFragment();
        mFragment.setArguments(mbundle);
        return mFragment;
    }
}
