/*
 * Turns the catalog reply into tabs and pages for a CategoryFragment. Each entry of the JSON data
 * array becomes one tab titled by cat_name and one Datum whose items come from cat_data, with all
 * five image and zip paths made absolute under the store base URL. Once every entry is read, a
 * SubCatPagerAdapter is built from the tab count and the fragment's categories, and the pager
 * shows the first page. Any parse error stops the loop and is printed; tabs added before it stay.
 */
package app.editor2;

import app.makeup.ui.SubCatPagerAdapter;
import norbevel.photoeditor.makeup.face.Model.SubDataModel;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.android.volley.Response;

public final class CategoryResponseListener implements Response.Listener {
    public final String category;
    public final CategoryFragment fragment;

    public CategoryResponseListener(CategoryFragment categoryFragment, String str) {
        this.fragment = categoryFragment;
        this.category = str;
    }

    @Override
    public final void onResponse(Object obj) {
        String str = (String) obj;
        try {
            // Expects an object with a data array; each element needs cat_name and a cat_data
            // array, and getString throws on a missing key.
            JSONArray jSONArray = new JSONObject(str).getJSONArray("data");
            SubDataModel subDataModel = new SubDataModel();
            subDataModel.data = new ArrayList<>();
            CategoryFragment categoryFragment = this.fragment;
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                SubDataModel.Datum datum = new SubDataModel.Datum();
                datum.catName = jSONObject.getString("cat_name");
                JSONArray jSONArray2 = jSONObject.getJSONArray("cat_data");
                TabLayout tabLayout = categoryFragment.tabLayout;
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setText(datum.catName);
                tabLayout.addTab(tab);
                subDataModel.data.add(datum);
                datum.catArray = new ArrayList<>();
                for (int i2 = 0; i2 < jSONArray2.length(); i2++) {
                    JSONObject jSONObject2 = jSONArray2.getJSONObject(i2);
                    SubDataModel.Datum.CatArray catArray = new SubDataModel.Datum.CatArray();
                    catArray.id = jSONObject2.getString("id");
                    catArray.total = jSONObject2.getString("total");
                    catArray.name = jSONObject2.getString("name");
                    catArray.zip_size = jSONObject2.getString("zip_size");
                    catArray.premium = jSONObject2.getString("premium");
                    catArray.main_image = "https://catalog.example/store_api/" + jSONObject2.getString("main_image");
                    catArray.preview_image = "https://catalog.example/store_api/" + jSONObject2.getString("preview_image");
                    catArray.demo_image = "https://catalog.example/store_api/" + jSONObject2.getString("demo_image");
                    catArray.image = "https://catalog.example/store_api/" + jSONObject2.getString("image");
                    catArray.zip = "https://catalog.example/store_api/" + jSONObject2.getString("zip");
                    datum.catArray.add(catArray);
                }
                // Appended to the fragment's list in the same order the tabs were added.
                categoryFragment.categories.add(datum);
            }
            // Reached only if every entry parsed; the page count is the tab layout's full tab
            // count.
            SubCatPagerAdapter subCatPagerAdapter = new SubCatPagerAdapter(categoryFragment.getChildFragmentManager(), categoryFragment.tabLayout.getTabCount(), categoryFragment.categories, this.category);
            categoryFragment.viewPager.setAdapter(subCatPagerAdapter);
            categoryFragment.viewPager.setCurrentItem(0);
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
    }
}
