/*
 * Turns the store's JSON reply into sticker categories for StickerDialogFragment. The data array
 * is walked in order: each entry adds a tab named by cat_name and a Datum whose items hold the
 * listed fields, appended to the fragment's datumList. Once all entries are read, a pager adapter
 * is built from the tab count, the list and the key, and the pager is set to the first page.
 */
package app.editor2;

import app.makeup.ui.SubCategoryPagerAdapter;

import norbevel.photoeditor.makeup.face.Model.SubDataModel;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SubDataResponseListener implements Response.Listener {

    public final StickerDialogFragment owner;
    public final String key;

    public SubDataResponseListener(StickerDialogFragment fragment, String mainObject) {
        owner = fragment;
        key = mainObject;
    }

    @Override
    public void onResponse(Object response) {
        try {
            // The reply comes from a StringRequest, so it is cast to String; a missing data array
            // or any missing field throws and lands in the catch below.
            JSONArray jsonArray = new JSONObject((String) response).getJSONArray("data");
            SubDataModel subDataModel = new SubDataModel();
            subDataModel.data = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject objData = jsonArray.getJSONObject(i);
                SubDataModel.Datum datum = new SubDataModel.Datum();
                datum.catName = objData.getString("cat_name");
                JSONArray catData = objData.getJSONArray("cat_data");
                TabLayout tabLayout = owner.tabLayout;
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setText(datum.catName);
                // Tabs are added in the same order as datumList entries, so tab i shows category
                // i, given the list started empty.
                tabLayout.addTab(tab);
                subDataModel.data.add(datum);
                datum.catArray = new ArrayList<>();
                for (int j = 0; j < catData.length(); j++) {
                    JSONObject object = catData.getJSONObject(j);
                    SubDataModel.Datum.CatArray catArray = new SubDataModel.Datum.CatArray();
                    catArray.id = object.getString("id");
                    catArray.total = object.getString("total");
                    catArray.name = object.getString("name");
                    catArray.zip_size = object.getString("zip_size");
                    catArray.premium = object.getString("premium");
                    // Each stored path is made absolute by prefixing the store's base address.
                    catArray.main_image = "https://content.example/store_api/" + object.getString("main_image");
                    catArray.preview_image = "https://content.example/store_api/" + object.getString("preview_image");
                    catArray.demo_image = "https://content.example/store_api/" + object.getString("demo_image");
                    catArray.image = "https://content.example/store_api/" + object.getString("image");
                    catArray.zip = "https://content.example/store_api/" + object.getString("zip");
                    datum.catArray.add(catArray);
                }
                owner.datumList.add(datum);
            }
            SubCategoryPagerAdapter adapter = new SubCategoryPagerAdapter(owner.requireActivity().getSupportFragmentManager(), owner.tabLayout.getTabCount(), owner.datumList, key);
            owner.viewPager.setAdapter(adapter);
            owner.viewPager.setOffscreenPageLimit(owner.tabLayout.getTabCount());
            owner.viewPager.setCurrentItem(0);
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
    }
}
