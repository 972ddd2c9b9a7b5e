/*
 * Lists saved creations. On create it applies the stored language, scans the save folder for image
 * files over 1 KB, and puts them into the static creations list. That list goes to a
 * CreationAdapter shown in a two-column grid. The bottom banner loads only for non-premium users
 * when ads are allowed and a banner id is set; otherwise its container is hidden. The same static
 * list is cleared and refilled on every onCreate, so any code reading creations sees the latest
 * scan.
 */
package norbevel.photoeditor.makeup.face.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads2.AdConfig;
import app.listeners.DeleteResultCallback;
import app.makeup.ui.CreationAdapter;
import base.BaseActivity;
import norbevel.photoeditor.makeup.face.NewAds.ads.bannerAds.BannerAdView;
import norbevel.photoeditor.makeup.face.R;
import app.state.AppState;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Shows saved images from AppState.savedFolderPath in a two-column grid, or the empty view when none
 * qualify.
 */
public class CreationActivity extends BaseActivity {
    public static int deletePosition;
    public static final ArrayList<File> creations = new ArrayList<>();
    public SharedPreferences languagePrefs;
    public CreationAdapter creationAdapter;
    public LinearLayout emptyView;
    public FrameLayout bottomAdLayout;
    public String adUnitId = "";
    public RecyclerView creationList;

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, which
     * registerForActivityResult requires; results go to a DeleteResultCallback bound to this
     * activity.
     */
    public final ActivityResultLauncher<IntentSenderRequest> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new DeleteResultCallback(this, 0));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        languagePrefs = getSharedPreferences("language_change", Context.MODE_PRIVATE);
        String languagecode = languagePrefs.getString("check_language", "");
        languagePrefs.getBoolean("checkkk", false);
        // The locale is applied before super.onCreate and setContentView so the layout is inflated
        // with the chosen language's resources.
        AppState.applyLanguage(this, languagecode);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation);
        adUnitId= AdConfig.bannerId;
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                CreationActivity.this.onBackPressed();
            }
        });
        this.creationList = findViewById(R.id.lv_my_creation);
        this.emptyView = findViewById(R.id.no_image_view);
        creations.clear();
        File folder = new File(AppState.savedFolderPath);
        File[] files = folder.listFiles();
        if (files != null) {
            // Walks the listing from last to first, and the reverse after the adapter is built
            // puts the kept files back in listFiles order: [a, b, c] is added as c, b, a and
            // reversed to a, b, c.
            for (int i = files.length - 1; i >= 0; i--) {
                String imageFile = files[i].toString();
                File file = new File(imageFile);
                long length = file.length();
                // Only keep image files larger than 1 KB
                if (length > 1024){
                    // Matches when the full path contains .jpg, .png or .jpeg anywhere, not only
                    // at the end; a 2048-byte shot.png is kept, while a 1024-byte one was already
                    // dropped by the size test above.
                    if (file.toString().contains(".jpg") || file.toString().contains(".png") || file.toString().contains(".jpeg"))
                        creations.add(new File(imageFile));
                }

                System.out.println(imageFile);
            }
        } else {
            System.out.println("Empty Folder");
        }
        creationAdapter = new CreationAdapter(this, creations, new CreationActivityListener(this));
        Collections.reverse(creations);


        this.creationList.setLayoutManager(new GridLayoutManager(this, 2));
        this.creationList.setItemAnimator(new DefaultItemAnimator());
        adUnitId= AdConfig.bannerId;
        bottomAdLayout = findViewById(R.id.relative_bottom1);

        // Three nested checks: premium status hides the banner first, then the ad permission from
        // AppState, then an empty banner id; the banner is loaded only when all three pass.
        if (!AppState.isPremium){
            if (AppState.canShowAds(this)) {

                if (!AdConfig.bannerId.equals("")){
                    BannerAdView adView = findViewById(R.id.bannerView);
                    adView.loadBanner(this, adUnitId, new EmptyBannerListener());
                }else {
                    bottomAdLayout.setVisibility(View.GONE);
                }
            }else {
                bottomAdLayout.setVisibility(View.GONE);
            }

        }else {
            bottomAdLayout.setVisibility(View.GONE);
        }


        creationList.setAdapter(creationAdapter);
        if (!creations.isEmpty()) {
            creationList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            creationList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so AppState is handed this activity each time
        // it returns to the foreground.
        AppState.onActivityResume(CreationActivity.this);

    }


}
