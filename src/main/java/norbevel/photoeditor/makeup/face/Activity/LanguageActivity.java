/*
 * Lets the user pick the app language from a fixed list of nine entries; the save button sets the
 * "checkkk" flag and starts MainActivity. The code stored under "check_language" in the
 * "language_change" preferences sets the locale on create and is passed to LanguageAdapter as the
 * current selection. AppState.languageOpenMode decides whether leaving is allowed: mode 10 hides
 * the back arrow and makes back close the whole task. When ads may show, loadNativeAd inserts
 * Integer placeholders into the same list the adapter renders, then either requests a native ad or
 * swaps cached ads into those slots.
 */
package norbevel.photoeditor.makeup.face.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import norbevel.photoeditor.makeup.face.Model.LanguageModel;
import norbevel.photoeditor.makeup.face.R;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import app.state.AppState;
import app.listeners.AdEventListener;
import app.listeners.NativeAdLoadedListener;
import app.makeup.ui.LanguageAdapter;
import ads2.AdConfig;

import java.util.ArrayList;

public class LanguageActivity extends androidx.appcompat.app.AppCompatActivity {
    public ImageView backButton;
    public RecyclerView languageRecyclerView;
    public TextView saveButton;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    /**
     * Holds LanguageModel rows and, once loadNativeAd runs, Integer placeholders or ad objects,
     * hence the Object element type; the adapter renders this same list, so every change to it is
     * followed by notifyDataSetChanged.
     */
    public ArrayList<Object> languageList;
    public LanguageAdapter languageAdapter;
    public ArrayList<Object> ads = new ArrayList<>();

    @Override
    public final void onBackPressed() {
        // In mode 10 finishAffinity finishes this activity and every activity below it in the same
        // task, so back leaves the app instead of returning to a previous screen; SettingActivity
        // sets mode 0 before opening this screen.
        if (AppState.languageOpenMode == 10) {
            finishAffinity();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The locale is applied before setContentView so the layout inflates with the saved
        // language's strings; the same code is read again below for the adapter.
        AppState.setLocale(this, getSharedPreferences("language_change", MODE_PRIVATE).getString("check_language", ""));
        setContentView(R.layout.activity_language);
        backButton = findViewById(R.id.sett_back);
        languageList = new ArrayList<>();
        // Order here is display order; loadNativeAd counts positions in this list, so adding or
        // removing entries moves where ad slots land.
        languageList.add(new LanguageModel("English", "en", R.drawable.english));
        languageList.add(new LanguageModel("Hindi", "hi", R.drawable.hindi));
        languageList.add(new LanguageModel("Spanish", "es", R.drawable.spanish));
        languageList.add(new LanguageModel("French", "fr", R.drawable.french));
        languageList.add(new LanguageModel("Chinese", "zh", R.drawable.chainge));
        languageList.add(new LanguageModel("Russian", "ru", R.drawable.russian));
        languageList.add(new LanguageModel("Portuguese", "pt", R.drawable.portugal));
        languageList.add(new LanguageModel("Indonesian", "in", R.drawable.indonesia));
        languageList.add(new LanguageModel("German", "de", R.drawable.german));

        // Matches onBackPressed: the arrow is hidden exactly when back would close the whole task.
        if (AppState.languageOpenMode == 10) {
            backButton.setVisibility(View.INVISIBLE);
            backButton.setClickable(false);
        } else {
            backButton.setClickable(true);
            backButton.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.sett_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LanguageActivity.this.onBackPressed();
            }
        });
        languageRecyclerView = findViewById(R.id.languageListView);
        languageRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        saveButton = findViewById(R.id.save);
        SharedPreferences sharedPreferences = getSharedPreferences("language_change", MODE_PRIVATE);
        preferences = sharedPreferences;
        String string = sharedPreferences.getString("check_language", "");
        editor = preferences.edit();
        // With nothing saved yet, "en" is passed as the current selection.
        if (string.equals("")) {
            string = "en";
        }
        languageAdapter = new LanguageAdapter(this, string, languageList, new LanguageActivityListener(this));
        languageRecyclerView.setAdapter(languageAdapter);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LanguageActivity languageActivity = LanguageActivity.this;
                // The flag is written with apply and then commit; MainActivity is started without
                // finishing this screen.
                languageActivity.editor.putBoolean("checkkk", true);
                languageActivity.editor.apply();
                languageActivity.editor.commit();
                languageActivity.startActivity(new Intent(languageActivity, MainActivity.class));
            }
        });
        loadNativeAd();
    }

    private void loadNativeAd() {
        // Returns at once for premium users, when offline, or when no native ad unit id is
        // configured.
        if (!(!AppState.isPremium && AppState.isOnline(this) && !AdConfig.nativeListId.equals("")))
            return;
        if (ads == null) {
            ads = new ArrayList<>();
        }
        // Insert an ad placeholder at position 5 and at every sixth position after it
        int count = 7;
        // With the nine languages, i starts at 5 while the list grows: one 0 is inserted at index
        // 5, the size becomes 10, and the loop ends at i = 10 before count reaches 7 again.
        for (int i = 5; i < languageList.size(); i++) {
            if (count == 7) {
                languageList.add(i, 0);
                count = 1;
            }
            count++;
        }

        // An empty ads list means no ad is cached yet, so the list is redrawn with its
        // placeholders and one native ad is requested, received by a NativeAdLoadedListener bound
        // to this activity. Otherwise the second loop walks the same positions and puts the first
        // cached ad in each placeholder slot.
        if (ads != null && ads.size() <= 0) {
            languageAdapter.notifyDataSetChanged();
            AdLoader adLoader = new AdLoader.Builder(this, AdConfig.nativeListId)
                    .forNativeAd(new NativeAdLoadedListener(this))
                    .withAdListener(new AdEventListener()).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
            adLoader.loadAds(new AdRequest.Builder().build(), 1);
        } else {

            int feedCount = 7;
            for (int i = 5; i < languageList.size(); i++) {
                if (feedCount == 7) {

                    // The instanceof check leaves a slot untouched if it already holds an ad
                    // rather than an Integer placeholder.
                    if (languageList.get(i) instanceof Integer) {
                        languageList.remove(i);
                        languageList.add(i, ads.get(0));
                    }
                    feedCount = 1;
                }
                feedCount++;
            }
            languageAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppState.onActivityResumed(this);
    }
}
