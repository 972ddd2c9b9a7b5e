/*
 * Tattoo editing screen that shows a photo passed by path in the intent, loads body-category
 * sticker packs into tabs from the store, and lets chosen stickers be placed on the photo and the
 * composed view saved as a PNG. Fragments deliver chosen images through onDrawableReady, which
 * adds them to the StickerView. SaveImageTask captures the finalImage layout on the main thread,
 * writes it in the background and then opens the share screen, with an interstitial first when one
 * is loaded for a non-premium user. When offline at start, a receiver waits for connectivity and
 * runs the same load.
 */
package norbevel.photoeditor.makeup.face.Activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import norbevel.photoeditor.makeup.face.Model.SubDataModel;
import norbevel.photoeditor.makeup.face.NewAds.ads.bannerAds.BannerAdView;
import norbevel.photoeditor.makeup.face.R;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.StickerView;

import app.makeup.ui.SubTattooFragment;

import adloader.AdLoader2;
import ads2.AdConfig;
import app.state.AppState;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;
import java.util.WeakHashMap;

import androidx.core.view.ViewCompat;

public class TattooActivity extends androidx.appcompat.app.AppCompatActivity implements SubTattooFragment.BitmapListener {
    /**
     * Decoded from the selected_path extra; it stays null when the extra is missing or the file
     * cannot be decoded, and then no background image is loaded.
     */
    public Bitmap bitmap;
    public ImageView bg_image;
    public ImageView back_button;
    /**
     * Drawing-cache snapshot of finalImage taken in onPreExecute and written out by
     * doInBackground.
     */
    public Bitmap final_bitmap;
    public RelativeLayout finalImage;
    public RelativeLayout noInternetLayout;
    public StickerView stickerView;
    public TextView save_button;
    public SharedPreferences sharedPreferences;
    public TabLayout subTabLayout;
    /**
     * Subcategory entries in tab order, appended by SubCategoryResponseListener and replaced by a
     * new list on each load.
     */
    public ArrayList<SubDataModel.Datum> subCats = new ArrayList();
    public ViewPager subViewPager;
    /**
     * The main category sent with every subcategory request from this screen.
     */
    public final String mainCat = "body";
    /**
     * Set only when the screen starts offline; onDestroy unregisters it when non-null.
     */
    public TattooNetworkReceiver networkReceiver;
    /**
     * Name of the last saved file, set in doInBackground and passed to the share screen.
     */
    public String filename;
    public ProgressDialog savingDialog;

    /**
     * Empty until onCreate copies the id from AdConfig.
     */
    public String interstitialUnitId = "";

    public String  bannerUnitId = "";


    /**
     * Called by a SubTattooFragment with a chosen sticker image. If the StickerView has not been
     * laid out yet, the add is posted to its queue so it runs after layout; otherwise the sticker
     * is added at once.
     */
    @Override
    public void onDrawableReady(BitmapDrawable drawable) {
        StickerView stickerView = this.stickerView;
        DrawableSticker drawableSticker = new DrawableSticker(drawable);
        if (ViewCompat.isLaidOut(stickerView)) {
            stickerView.addSticker(drawableSticker, 1);
        } else {
            stickerView.post(() -> stickerView.addSticker(drawableSticker, 1));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Here the saved language is applied after super.onCreate but still before setContentView
        // inflates the layout.
        this.sharedPreferences = getSharedPreferences("language_change", MODE_PRIVATE);
        String string = this.sharedPreferences.getString("check_language", "");
        this.sharedPreferences.getBoolean("checkkk", false);
        AppState.applyLanguage(this, string);
        setContentView(R.layout.activity_tattoo);
        // Both extras come from the starting intent; keyyy is dereferenced below, so the caller
        // must supply it.
        String path = getIntent().getStringExtra("selected_path");
        final String keyyy = getIntent().getStringExtra("keyyy");
        this.subTabLayout = findViewById(R.id.sub_tab);
        this.subViewPager = findViewById(R.id.sub_viewpager);
        Button button = findViewById(R.id.send);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(TattooActivity.this, getResources().getString(R.string.please_connect_internet), Toast.LENGTH_SHORT).show();
            }
        });
        noInternetLayout = findViewById(R.id.rel_internet);
        // The load is queued before the tab listeners are wired; Volley delivers the response
        // later on the main thread, after onCreate has finished.
        if (AppState.isNetworkAvailable(this)) {
            loadSubCategories(mainCat);
        } else {
            noInternetLayout.setVisibility(View.VISIBLE);
            try {
                networkReceiver = new TattooNetworkReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                registerReceiver(networkReceiver, intentFilter);
            } catch (Exception e) {
            }
        }
        subViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.subTabLayout));
        // The tab count is read before any response has arrived, so the limit uses the layout's
        // initial count.
        this.subViewPager.setOffscreenPageLimit(this.subTabLayout.getTabCount());
        this.subTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                subViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
        if (path != null) {
            this.bitmap = BitmapFactory.decodeFile(path);
        }
        this.bg_image = findViewById(R.id.galleryimage);
        this.back_button = findViewById(R.id.iv_back);
        this.stickerView = findViewById(R.id.stickerview);
        this.save_button = findViewById(R.id.img_save);
        this.finalImage = findViewById(R.id.finalImage);
        if (this.bitmap != null) {
            RequestManager requestManager = com.bumptech.glide.Glide.with(this);
            com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = requestManager.load(this.bitmap);
            // Glide does not write this in-memory bitmap to its disk cache.
            requestBuilder.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE)).into(this.bg_image);
        }
        this.back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        bannerUnitId = AdConfig.bannerId;
        // interstitialUnitId is used when an interstitial load is started after saving.
        interstitialUnitId = AdConfig.interstitialId;

        if (!keyyy.equalsIgnoreCase("tattoo") && !keyyy.equals("dressup")) {
            keyyy.equals("abs");
        }

        // There is no debounce here, so each tap starts a new SaveImageTask.
        this.save_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                stickerView.setLocked(true);

                new SaveImageTask().execute(new String[0]);
            }
        });

        bannerUnitId = AdConfig.bannerId;
        interstitialUnitId = AdConfig.interstitialId;
        // This bar holds the banner; it is hidden for premium users, when offline, or when no
        // banner id is set, and otherwise a banner load starts with a TattooAdListener.
        final FrameLayout bottombar = findViewById(R.id.relative_bottom1);

        if(!AppState.isPremium) {
            if (AppState.isNetworkAvailable(this)) {

                if (!bannerUnitId.equals("")) {
                    BannerAdView adView = findViewById(R.id.bannerView);

                    BannerAdView.loadBanner(this,bannerUnitId,new TattooAdListener());
                } else {
                    bottombar.setVisibility(View.GONE);

                }

            } else {
                bottombar.setVisibility(View.GONE);
            }
        }else {
            bottombar.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Saving locks the sticker view and a successful save leaves it locked when the share
        // screen opens, so returning here unlocks it for editing.
        this.stickerView.setLocked(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }

    /**
     * Resets subCats and queues a SubCategoryRequest for str; the response listener gets the same
     * name to pass on to the pager adapter. A new Volley queue is created per call.
     */
    public void loadSubCategories(String str) {
        this.subCats = new ArrayList();
        Volley.newRequestQueue(this).add(new SubCategoryRequest(new SubCategoryResponseListener(this, str), new SubCategoryErrorListener(), str));
    }

    /**
     * Saves the composed image in three steps: onPreExecute shows a non-cancelable spinner and
     * snapshots finalImage, doInBackground writes the snapshot as a timestamped PNG into
     * AppState.savedFolderPath and asks the media scanner to index it, and onPostExecute closes
     * the dialog and opens the share screen on success.
     */
    public final class SaveImageTask extends AsyncTask<String, Integer, Boolean> {
        public File outputDir;

        public SaveImageTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            stickerView.setLocked(true);
            savingDialog = new ProgressDialog(TattooActivity.this);
            savingDialog.setTitle(getResources().getString(R.string.saving_img));
            savingDialog.setMessage(getResources().getString(R.string.please_wait));
            savingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            savingDialog.setCancelable(false);
            if (!savingDialog.isShowing()) {
                savingDialog.show();
            }
            // View drawing must happen on the UI thread, so the capture is done here rather than
            // in doInBackground.
            finalImage.setDrawingCacheEnabled(true);
            finalImage.buildDrawingCache();
            final_bitmap = finalImage.getDrawingCache();
        }

        @Override
        public Boolean doInBackground(String... strArr) {
            File file = new File(AppState.savedFolderPath);
            this.outputDir = file;
            // Returns false when the folder is missing and cannot be created; an existing folder
            // is used as it is.
            if (!file.exists() && !this.outputDir.mkdirs()) {
                return Boolean.valueOf(false);
            }
            Objects.toString(this.outputDir);
            StringBuilder sb = new StringBuilder();
            // The name is the current time in milliseconds plus .png, so a time of 12345 ms gives
            // 12345.png.
            sb.append(new Date().getTime());
            sb.append(".png");
            filename = sb.toString();
            StringBuilder sb2 = new StringBuilder();
            sb2.append(this.outputDir);
            sb2.append("/");
            sb2.append(filename);
            String sb3 = sb2.toString();
            try (FileOutputStream fileOutputStream = new FileOutputStream(sb3)) {
                Bitmap bitmap = final_bitmap;
                if (bitmap != null) {
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    // Scanning makes the new file visible in the media store;
                    // ScanCompletedListener is called when the scan ends.
                    MediaScannerConnection.scanFile(TattooActivity.this, new String[]{sb3}, null, new ScanCompletedListener());
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return Boolean.valueOf(false);
            } catch (IOException e2) {
                e2.printStackTrace();
                return Boolean.valueOf(false);
            }
            return Boolean.valueOf(true);
        }

        @Override
        public void onPostExecute(Boolean bool) {
            // The dialog is closed for both outcomes.
            savingDialog.cancel();
            // On failure the sticker view is unlocked and the user stays on this screen.
            if (!bool) {
                stickerView.setLocked(false);
                return;
            }
            stickerView.setLocked(true);
            final Intent it = new Intent(TattooActivity.this, ShareSaveActivity.class);
            it.putExtra("fileName", filename);
            it.putExtra("name", "image").putExtra("isFromSave",true);

            // Premium users, offline devices and an empty interstitial id go straight to the share
            // screen; a loaded interstitial is shown with OpenShareCallback holding the share
            // intent; otherwise the share screen opens at once.
            if(!AppState.isPremium) {
                if (AppState.isNetworkAvailable(TattooActivity.this)) {
                    if (!AdConfig.interstitialId.equals("")) {
                        if (AdConfig.interstitialAd.isLoaded()) {
                            AdLoader2.getInstance().showInterstitial(TattooActivity.this, AdConfig.interstitialAd, new OpenShareCallback(TattooActivity.this, it));
                        } else {

                            if (!AdConfig.interstitialLoadStarted) {
                                AdLoader2.getInstance();
                                AdConfig.interstitialAd = AdLoader2.loadInterstitial(TattooActivity.this, interstitialUnitId);
                                // The flag lives in AdConfig and is not cleared here, so after any
                                // screen has started a load, later saves skip loading and open the
                                // share screen directly.
                                AdConfig.interstitialLoadStarted = true;
                            }
                            startActivity(it);
                        }
                    } else {
                        startActivity(it);
                    }
                } else {
                    startActivity(it);
                }
            }else {
                startActivity(it);
            }
        }
    }

    /**
     * Waits for Wi-Fi or connectivity broadcasts while the screen is offline, then hides the
     * offline layout and loads the body subcategories.
     */
    public final class TattooNetworkReceiver extends BroadcastReceiver {
        public boolean firstReceive = true;

        public TattooNetworkReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (this.firstReceive) {
                this.firstReceive = false;
            }
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network_info_wifi = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo network_info_mobile = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // a device without wifi or mobile hardware reports no info for that type
            if (((network_info_wifi != null && network_info_wifi.isAvailable())
                    || (network_info_mobile != null && network_info_mobile.isAvailable()))
                    && AppState.isNetworkAvailable(context)) {
                // The receiver stays registered after this, so every later qualifying broadcast
                // queues another request and resets subCats.
                noInternetLayout.setVisibility(View.GONE);
                loadSubCategories(mainCat);
            }
        }
    }
}
