/*
 * Pager adapter that creates a new SubItemsFragment for each sub-category, passing its index, its
 * own item array, its name and the shared main category name.
 */
package app.makeup.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.editor2.SubItemsFragment;
import norbevel.photoeditor.makeup.face.Model.SubDataModel;

import java.util.ArrayList;

public final class SubCatPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    /**
     * Given by the caller; getItem indexes subCategories by position, so count must not exceed
     * that list's size.
     */
    public final int count;
    public final ArrayList<SubDataModel.Datum> subCategories;
    public final String mainCategory;

    public SubCatPagerAdapter(androidx.fragment.app.FragmentManager fm, int count, ArrayList<SubDataModel.Datum> subCategories, String category) {
        super(fm);
        this.count = count;
        this.subCategories = subCategories;
        mainCategory = category;
    }

    @Override
    public final int getCount() {
        return count;
    }

    @Override
    public final Fragment getItem(int position) {
        Bundle mbundle = new Bundle();
        mbundle.putInt("position", position);
        // putSerializable requires catArray to be Serializable; the fragment receives it through
        // its arguments Bundle.
        mbundle.putSerializable("arraylist", subCategories.get(position).catArray);
        mbundle.putString("category", subCategories.get(position).catName);
        mbundle.putString("category_main", mainCategory);
        Fragment mFragment = new SubItemsFragment();
        mFragment.setArguments(mbundle);
        return mFragment;
    }
}
