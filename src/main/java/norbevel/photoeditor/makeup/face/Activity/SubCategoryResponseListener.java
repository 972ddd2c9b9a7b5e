/*
 * Parses the subcategory JSON for TattooActivity. Each entry of the data array becomes a
 * SubDataModel.Datum holding its name and a list of items, and also becomes a tab on the
 * activity's subTabLayout. Item image and zip paths are turned into full URLs by prefixing the
 * store's base address. After the loop a SubCategoryPagerAdapter is built from the tab count, the
 * activity's subCats list and the main category name, and the pager is reset to its first page.
 */
package norbevel.photoeditor.makeup.face.Activity;

import norbevel.photoeditor.makeup.face.Model.SubDataModel;

import com.google.android.material.tabs.TabLayout;

import app.makeup.ui.SubCategoryPagerAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.android.volley.Response;

public final class SubCategoryResponseListener implements Response.Listener {
    public final TattooActivity activity;
    public final String mainCat;

    public SubCategoryResponseListener(TattooActivity tattooActivity, String str) {
        activity = tattooActivity;
        mainCat = str;
    }

    @Override
    public void onResponse(Object obj) {
        JSONArray jSONArray;
        int i;
        SubDataModel dataModel = null;
        String str = (String) obj;
        try {
            JSONArray jSONArray2 = new JSONObject(str).getJSONArray("data");
            dataModel = new SubDataModel();
            dataModel.data = new ArrayList();
            // Tabs and subCats entries are added in the same order, so tab position i and subCats
            // index i refer to the same entry.
            for (i = 0; i < jSONArray2.length(); i++) {
                JSONObject categoryJson = jSONArray2.getJSONObject(i);
                SubDataModel.Datum subCategory = new SubDataModel.Datum();
                subCategory.catName = categoryJson.getString("cat_name");
                // A missing cat_data key throws here, before this entry's tab is added; tabs and
                // entries from earlier iterations are kept.
                jSONArray = categoryJson.getJSONArray("cat_data");
                TabLayout.Tab tab = activity.subTabLayout.newTab();
                tab.setText(subCategory.catName);
                activity.subTabLayout.addTab(tab);
                dataModel.data.add(subCategory);
                // If any item below throws, this entry's tab stays but the entry is never added to
                // subCats and no adapter is set.
                subCategory.catArray = new ArrayList();
                for (int j = 0; j < jSONArray.length(); j++) {
                    JSONObject itemJson = jSONArray.getJSONObject(j);
                    SubDataModel.Datum.CatArray catArray = new SubDataModel.Datum.CatArray();
                    catArray.id = itemJson.getString("id");
                    // All item fields are read as strings, even total and zip_size; getString
                    // returns a JSON number as its text.
                    catArray.total = itemJson.getString("total");
                    catArray.name = itemJson.getString("name");
                    catArray.zip_size = itemJson.getString("zip_size");
                    catArray.premium = itemJson.getString("premium");
                    catArray.main_image = "https://store.example/store_api/" + itemJson.getString("main_image");
                    catArray.preview_image = "https://store.example/store_api/" + itemJson.getString("preview_image");
                    catArray.demo_image = "https://store.example/store_api/" + itemJson.getString("demo_image");
                    catArray.image = "https://store.example/store_api/" + itemJson.getString("image");
                    catArray.zip = "https://store.example/store_api/" + itemJson.getString("zip");
                    subCategory.catArray.add(catArray);
                }
                activity.subCats.add(subCategory);
            }
            SubCategoryPagerAdapter subCategoryPagerAdapter = new SubCategoryPagerAdapter(activity.getSupportFragmentManager(), activity.subTabLayout.getTabCount(), activity.subCats, mainCat);
            activity.subViewPager.setAdapter(subCategoryPagerAdapter);
            activity.subViewPager.setCurrentItem(0);
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
    }
}
