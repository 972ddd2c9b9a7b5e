/*
 * Home screen that sends each feature tile through a permission check and, for non-premium users,
 * an interstitial ad before it opens the gallery or the creations screen. A tile click picks a
 * numeric feature code. The code goes either straight to openFeature, or into
 * requestMediaPermission or requestStoragePermission, whose grant callback calls openFeature with
 * the same code. Ad state lives in static AdConfig fields (unit id, loaded ad, requested flag)
 * that outlive this activity, and AppState.isPremium skips the click-time ads and the native ad.
 * When online, onCreate also starts the in-app update check and the image-list request; the update
 * listener is attached in onCreate and onResume and removed in onStop.
 */
package norbevel.photoeditor.makeup.face.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import adlisteners.AdListener2;
import adloader.AdLoader2;
import t2.NativeLoadListener;
import admodel.AdObject;
import ads.InterstitialManager;
import ads.NativeAdLoadedListener;
import ads.NativeAdListener;
import ads2.AdConfig;
import app.listeners.UpdateInfoListener;
import app.listeners.AppInfoRequest;
import app.listeners.DialogDismissListener;
import app.listeners.EmojiFourStarsClickListener;
import app.listeners.EmojiOneStarClickListener;
import app.listeners.EmojiThreeStarsClickListener;
import app.listeners.EmojiFiveStarsClickListener;
import app.listeners.EmojiTwoStarsClickListener;
import app.listeners.ErrorLogger;
import app.listeners.ExitClickListener;
import app.listeners.ImageListResponseListener;
import app.listeners.MainStarterFive;
import app.listeners.MainStarterFour;
import app.listeners.MainStarterOne;
import app.listeners.MainStarterThree;
import app.listeners.MainStarterTwo;
import app.listeners.PlaceholderAdapter;
import app.listeners.RateDialogClickListener;
import app.listeners.StartActivityTask;
import app.listeners.StartActivityTaskB;
import app.listeners.StartActivityTaskC;
import app.listeners.InstallClickListener;
import app.makeup.ui.MainBannerPagerAdapter;
import norbevel.photoeditor.makeup.face.Model.ModelImage;
import norbevel.photoeditor.makeup.face.MoreApp.AutoScrollViewPager;
import norbevel.photoeditor.makeup.face.NewAds.Blling.BillingActivity;
import norbevel.photoeditor.makeup.face.R;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.tasks.Task;

import app.state.AppState;
import billing.SettingsHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import download.DownloadRequest;
import download.Downloader;
import download.HttpClientWrapper;

import okhttp3.OkHttpClient;

/**
 * Most state sits in public fields, and the launch routing is a static method that takes the
 * activity as a parameter. That lets the same routing run from click handlers and from permission
 * callbacks.
 */
public class MainActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Feature tiles, looked up in onCreate. Each maps to a feature code: faceEditor 1, photoEditor
     * 2, norbeVel 3, tattoo 4, dressUp 5, abs 6, filter 7, myCreation 8.
     */
    public RelativeLayout photoEditorLayout, faceEditorLayout, norbeVelLayout, tattooLayout, dressUpLayout, filterLayout, absLayout, myCreationLayout;
    /**
     * Body tiles. All four pass feature code 3, so they open the same gallery setup.
     */
    public LinearLayout refineLayout, waistLayout, heightLayout, hipsLayout;
    /**
     * Header icons and the two premium-star badges; the badges' visibility is set once in onCreate
     * from AppState.isPremium.
     */
    public ImageView settingIcon, proIcon, premiumStarWaist, premiumStarHips, storeIcon;
    /**
     * Preference file holding the saved language under check_language, read in onCreate before the
     * layout is set.
     */
    public SharedPreferences languagePrefs;
    /**
     * Replaced on every back press with a new editor for the RateDialog file, the same file whose
     * Rate flag decides which dialog onBackPressed shows.
     */
    public SharedPreferences.Editor rateEditor;
    /**
     * Stays null when the device was offline during onCreate, because it is assigned only in that
     * method's online branch; onResume, onStop and the install listener all check it for null
     * first.
     */
    public AppUpdateManager appUpdateManager;
    /**
     * Empty until onCreate copies AdConfig.interstitialId into it.
     */
    public String interstitialUnitId = "";
    /**
     * Banner carousel, set in onCreate to move every 3000 ms, wrap around and stop when touched.
     */
    public AutoScrollViewPager viewPager;
    /**
     * Static, so every instance of this activity shares one list. When online, onCreate swaps in a
     * new empty list before it queues the image-list request.
     */
    public static ArrayList<ModelImage> images = new ArrayList<>();

    /**
     * Must be non-null before copyImagesToStorage runs, because that method reads its img_data
     * path first.
     */
    public ModelImage currentImage;

    /**
     * Source paths that copyImagesToStorage walks in order; final fixes the list object, not its
     * contents.
     */
    public final ArrayList<String> imagePaths = new ArrayList<>();

    public int selectedOption = 0;

    /**
     * Update-install callback: it shows the install prompt once a download finishes and detaches
     * itself after installation; any other status passes through with no effect.
     */
    public final InstallStateUpdatedListener installStateListener = new InstallStateUpdatedListener() {
        @Override
        public final void onStateUpdate(InstallState installState) {
            // Status 11: update downloaded; status 4: installed
            if (installState.installStatus() == 11) {
                showInstallSnackbar();
                return;
            }
            if (installState.installStatus() == 4) {
                // Copied to a local before the null check; the field is set only in onCreate's
                // online branch.
                AppUpdateManager manager = appUpdateManager;
                if (manager != null) {
                    manager.unregisterListener(installStateListener);
                    return;
                }
                return;
            }
            installState.installStatus();
        }
    };

    /**
     * Downloads each entry of imagePaths into the TnvBodyFaceEditor folder under the app's data
     * directory, skipping any name already there. The file name is the text after the last '/':
     * "dir/sub/b.png" gives "b.png", and a path with no '/' gives lastIndexOf -1, so the whole
     * string is kept.
     */
    public final void copyImagesToStorage() {
        currentImage.getImg_data();
        // Name taken from currentImage's path in the same way; it is used only to build
        // targetFile.
        String fileName = currentImage.getImg_data().substring(currentImage.getImg_data().lastIndexOf('/') + 1, currentImage.getImg_data().length());
        // The folder is created with mkdirs when missing, so every download below has an existing
        // parent directory.
        File file = new File(getDataDir() + "/TnvBodyFaceEditor");
        if (!file.exists()) {
            file.mkdirs();
        }
        File targetFile = new File(file.getAbsolutePath() + "/" + fileName);
        Objects.toString(new File(String.valueOf(targetFile)));
        // The destination is rebuilt from the folder and the entry name on each pass, so two paths
        // that end in the same name map to the same file.
        for (int i = 0; i < this.imagePaths.size(); i++) {
            imagePaths.size();
            String imagePath = imagePaths.get(i);
            // Example: "x/y/pic1.jpg" gives entryName "pic1.jpg" and destination getDataDir() +
            // "/TnvBodyFaceEditor/pic1.jpg".
            String entryName = imagePaths.get(i).substring(imagePaths.get(i).lastIndexOf('/') + 1, imagePaths.get(i).length());
            try {
                String str = getDataDir() + "/TnvBodyFaceEditor/" + entryName;
                final File downloadTarget = new File(str);
                // A file already in the folder is never fetched again, even if its source has
                // changed.
                if (!downloadTarget.exists()) {
                    // A new Downloader, with its own OkHttp client wrapped in HttpClientWrapper,
                    // is built for each missing file.
                    Downloader.Config config = new Downloader.Config();
                    config.context = this;
                    config.httpClient = new HttpClientWrapper(new OkHttpClient());
                    DownloadRequest.Builder request = new DownloadRequest.Builder();
                    request.destinationFilePath = str;
                    String source = String.valueOf(Uri.parse(imagePath));
                    request.url(source);
                    // The method returns without waiting on any download; the callback object
                    // handed over is a PlaceholderAdapter.
                    request.callback = new PlaceholderAdapter();
                    new Downloader(config).enqueue(new DownloadRequest(request));
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * The feature code i is passed on unchanged: onGranted opens that feature, and onDenied
     * calls this method again with the same code. This is the API 33 and later path, asking only
     * for READ_MEDIA_IMAGES.
     */
    public final void requestMediaPermission(final int i) {
        String[] permissions = {"android.permission.READ_MEDIA_IMAGES"};
        String rationale = getResources().getString(R.string.we_need_permission);
        com.nabinbhandari.android.permissions.Permissions.Options options = new com.nabinbhandari.android.permissions.Permissions.Options();
        options.setRationaleDialogTitle("Info");
        options.setSettingsDialogTitle("Warning");
        // The rationale text comes from R.string.we_need_permission, and the options set the
        // titles of the library's rationale and settings dialogs.
        com.nabinbhandari.android.permissions.Permissions.check(this, permissions, rationale, options, new com.nabinbhandari.android.permissions.PermissionHandler() {
            @Override
            public final void onDenied() {
                requestMediaPermission(i);
            }

            @Override
            public final void onGranted() {
                openFeature(MainActivity.this, i);
            }
        });
    }

    /**
     * Storage counterpart used below API 33. It asks for READ and WRITE external storage in one
     * check; like the media version, it opens feature i on grant and asks again with the same code
     * on denial.
     */
    public final void requestStoragePermission(final int i) {
        String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        String rationale = getResources().getString(R.string.we_need_permission);
        com.nabinbhandari.android.permissions.Permissions.Options options = new com.nabinbhandari.android.permissions.Permissions.Options();
        options.setRationaleDialogTitle("Info");
        options.setSettingsDialogTitle("Warning");
        com.nabinbhandari.android.permissions.Permissions.check(this, permissions, rationale, options, new com.nabinbhandari.android.permissions.PermissionHandler() {
            @Override
            public final void onDenied() {
                requestStoragePermission(i);
            }

            @Override
            public final void onGranted() {
                // openFeature is static, so the activity is passed explicitly from the anonymous
                // handler.
                openFeature(MainActivity.this, i);
            }
        });
    }

    /**
     * Indefinite snackbar anchored on the main coordinator layout. It stays until the user taps
     * Install or it is dismissed, and the tap goes to an InstallClickListener built with this
     * activity and 0.
     */
    public final void showInstallSnackbar() {
        Snackbar snackbar = Snackbar.make(findViewById(R.id.coordinatorLayout_main), "New app is ready!", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Install", new InstallClickListener(this, 0));
        snackbar.setActionTextColor(getResources().getColor(R.color.white));
        snackbar.show();
    }


    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        // Only forwards to the superclass; this class does not handle results from the activities
        // it starts.
        super.onActivityResult(i, i2, intent);
    }

    @Override
    public final void onBackPressed() {
        // The Rate flag defaults to false, so until something stores true, every back press shows
        // the rating dialog instead of the exit prompt.
        SharedPreferences sharedPreferences = getSharedPreferences("RateDialog", MODE_PRIVATE);
        rateEditor = sharedPreferences.edit();
        if (sharedPreferences.getBoolean("Rate", false)) {
            // Exit prompt is not cancelable by back or an outside touch, so only Yes or No closes
            // it.
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogTheme);
            builder.setTitle(getResources().getString(R.string.thank_you));
            builder.setMessage(getResources().getString(R.string.do_you_want_to_exit_this_app)).setCancelable(false).setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    // finishAffinity closes this activity and those below it in the task that
                    // share its affinity, which leaves the app.
                    MainActivity.this.finishAffinity();
                }
            }).setNegativeButton(getResources().getString(R.string.no), new CancelClickListener());
            builder.create().show();
            return;
        }
        // Rating dialog, which unlike the exit prompt can be dismissed by back or an outside
        // touch. Its window background is made transparent so that only the layout's own drawing
        // shows.
        final Dialog dialog = new Dialog(this, R.style.full_screen_dialog1);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_rate_new);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView textView = (TextView) dialog.findViewById(R.id.btn_rate);
        TextView textView2 = (TextView) dialog.findViewById(R.id.btn_later);
        ImageView imageView = (ImageView) dialog.findViewById(R.id.imgEmoji);
        ImageView imageView2 = (ImageView) dialog.findViewById(R.id.star_1);
        ImageView imageView3 = (ImageView) dialog.findViewById(R.id.star_2);
        ImageView imageView4 = (ImageView) dialog.findViewById(R.id.star_3);
        ImageView imageView5 = (ImageView) dialog.findViewById(R.id.star_4);
        ImageView imageView6 = (ImageView) dialog.findViewById(R.id.star_5);
        ((ImageView) dialog.findViewById(R.id.close_rate)).setOnClickListener(new DialogDismissListener(this, dialog));
        // Each star handler gets the same seven views in the same order: emoji, Rate button, then
        // stars one to five.
        imageView2.setOnClickListener(new EmojiOneStarClickListener(this, imageView, textView, imageView2, imageView3, imageView4, imageView5, imageView6));
        imageView3.setOnClickListener(new EmojiTwoStarsClickListener(this, imageView, textView, imageView2, imageView3, imageView4, imageView5, imageView6));
        imageView4.setOnClickListener(new EmojiThreeStarsClickListener(this, imageView, textView, imageView2, imageView3, imageView4, imageView5, imageView6));
        imageView5.setOnClickListener(new EmojiFourStarsClickListener(this, imageView, textView, imageView2, imageView3, imageView4, imageView5, imageView6));
        imageView6.setOnClickListener(new EmojiFiveStarsClickListener(this, imageView, textView, imageView2, imageView3, imageView4, imageView5, imageView6));
        // Later goes to ExitClickListener with the activity, and Rate goes to
        // RateDialogClickListener with the activity and the dialog.
        textView2.setOnClickListener(new ExitClickListener(this));
        textView.setOnClickListener(new RateDialogClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Setup runs in this order: locale, layout, interstitial preload, view lookup, carousel,
     * online-only update and image-list requests, native ad area, then tile listeners and premium
     * badges.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        languagePrefs = getSharedPreferences("language_change", Context.MODE_PRIVATE);
        // The saved language, or an empty default when none was stored, is handed to
        // AppState.setLocale before setContentView inflates the layout.
        String language = languagePrefs.getString("check_language", "");
        languagePrefs.getBoolean("checkkk", false);
        AppState.setLocale(this, language);
        setContentView(R.layout.activity_main);
        AdLoader2.getInstance();
        InterstitialManager.getInstance();
        // Preload runs only with a configured unit id, no ad already loaded and no earlier
        // request. The id test comes first, so isLoaded is skipped when the id is empty; otherwise
        // AdConfig.interstitialAd must be non-null here. This preload does not check
        // AppState.isPremium.
        if (!AdConfig.interstitialId.equals("") && !AdConfig.interstitialAd.isLoaded() && !AdConfig.interstitialRequested) {
            // The flag is set here, and every tile path tests it, so once it is true no further
            // load is started from this class.
            AdConfig.interstitialRequested = true;
            AdLoader2.getInstance();
            AdConfig.interstitialAd = AdLoader2.loadInterstitial(this, AdConfig.interstitialId);
        }
        // Every click handler passes interstitialUnitId to loadInterstitial when it reloads the ad.
        interstitialUnitId = AdConfig.interstitialId;
        viewPager = findViewById(R.id.viewpager);
        photoEditorLayout = findViewById(R.id.rel_photoeditor);
        faceEditorLayout = findViewById(R.id.rel_faceeditor);
        norbeVelLayout = findViewById(R.id.rel_norbevel);
        tattooLayout = findViewById(R.id.rel_tattoo);
        dressUpLayout = findViewById(R.id.rel_dressup);
        filterLayout = findViewById(R.id.rel_filter);
        absLayout = findViewById(R.id.rel_abs);
        myCreationLayout = findViewById(R.id.rel_mycreation);
        refineLayout = findViewById(R.id.lin_refine);
        waistLayout = findViewById(R.id.lin_waist);
        heightLayout = findViewById(R.id.lin_height);
        hipsLayout = findViewById(R.id.lin_hips);
        settingIcon = findViewById(R.id.iv_setting);
        proIcon = findViewById(R.id.iv_pro);
        premiumStarWaist = findViewById(R.id.img_priumum_star_waist);
        premiumStarHips = findViewById(R.id.img_priumum_star_hips);
        storeIcon = findViewById(R.id.iv_store);
        // Carousel pages come from MainBannerPagerAdapter. The pager advances every 3000 ms, wraps
        // from the last page back to the first, and stops auto-scrolling when touched.
        viewPager.startAutoScroll();
        viewPager.setInterval(3000L);
        viewPager.setCycle(true);
        viewPager.setStopScrollWhenTouch(true);
        viewPager.setAdapter(new MainBannerPagerAdapter(getSupportFragmentManager()));
        // Update and image-list work happens only when AppState.isOnline reports a connection at
        // creation; going online later does not create the manager for this instance.
        if (AppState.isOnline(this)) {
            // The application context is preferred, and the activity is used only if it is null.
            Context applicationContext = getApplicationContext();
            if (applicationContext == null) {
                applicationContext = this;
            }
            AppUpdateManager manager = AppUpdateManagerFactory.create(applicationContext);
            this.appUpdateManager = manager;
            // This listener instance is the one passed to unregisterListener in onStop. Both calls
            // must use the same object.
            manager.registerListener(this.installStateListener);
            // Update info arrives through a Task, and only success is handled, by
            // UpdateInfoListener with this activity and 0.
            Task<AppUpdateInfo> task = this.appUpdateManager.getAppUpdateInfo();
            UpdateInfoListener updateInfoListener = new UpdateInfoListener(this, 0);
            task.addOnSuccessListener(updateInfoListener);
            // The static list is swapped for an empty one before the request is queued.
            images = new ArrayList<>();
            // A new Volley queue carries this single request to
            // AppState.url(AppState.imageListUrl). The response goes to ImageListResponseListener
            // with this activity, and errors go to ErrorLogger.
            com.android.volley.toolbox.Volley.newRequestQueue(this).add(new AppInfoRequest(AppState.url(AppState.imageListUrl), new ImageListResponseListener(this), new ErrorLogger()));
        }
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.relative_ads_views);
        // Native ad area is removed for premium users, filled only when online with a native unit
        // id, and hidden in every other case.
        if (AppState.isPremium) {
            relativeLayout.removeAllViews();
            relativeLayout.setVisibility(View.GONE);
        } else if (AppState.isOnline(this)) {
            if (!AdConfig.nativeId.equals("")) {
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_adplaceholder);
                ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) findViewById(R.id.shimmer_container_native);
                AdLoader2 adLoader = AdLoader2.getInstance();
                String str = AdConfig.nativeId;
                InterstitialManager interstitialManager = InterstitialManager.getInstance();
                // The placeholder frame and shimmer container are handed to NativeLoadListener
                // together with the loader singleton.
                NativeLoadListener nativeLoadListener = new NativeLoadListener(adLoader, this, frameLayout, shimmerFrameLayout);
                if (!AppState.isPremium) {
                    // Video in the native ad starts muted.
                    VideoOptions build = new VideoOptions.Builder().setStartMuted(true).build();
                    NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder().setVideoOptions(build).build();
                    // The native-ad callback and the ad listener each receive the same
                    // InterstitialManager, NativeLoadListener, activity and unit id.
                    new AdLoader.Builder(this, str).forNativeAd(new NativeAdLoadedListener(interstitialManager, nativeLoadListener, this, str)).withAdListener(new NativeAdListener(interstitialManager, nativeLoadListener, this, str)).withNativeAdOptions(nativeAdOptions).build().loadAd(new AdRequest.Builder().build());
                }
            } else {
                relativeLayout.setVisibility(View.GONE);
            }
        } else {
            relativeLayout.setVisibility(View.GONE);
        }
        // Every feature tile uses the same gate: on API 33 and later it checks READ_MEDIA_IMAGES;
        // below that it checks the two storage permissions; it calls openFeature directly when the
        // check passes. Code 8 here leads to the creations screen.
        myCreationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // READ_MEDIA_IMAGES exists only from API 33, so older devices take the storage
                // branch.
                if (Build.VERSION.SDK_INT >= 33) {
                    if (!hasPermission("android.permission.READ_MEDIA_IMAGES")) {
                        requestMediaPermission(8);
                    } else {
                        openFeature(MainActivity.this, 8);
                    }
                } else if (!hasPermission("android.permission.READ_EXTERNAL_STORAGE") && !hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    requestStoragePermission(8);
                } else {
                    openFeature(MainActivity.this, 8);
                }
            }
        });
        // Tattoo tile, code 4 (gallery Key 4).
        tattooLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= 33) {
                    if (!hasPermission("android.permission.READ_MEDIA_IMAGES")) {
                        requestMediaPermission(4);
                    } else {
                        openFeature(MainActivity.this, 4);
                    }
                } else if (!hasPermission("android.permission.READ_EXTERNAL_STORAGE") && !hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    requestStoragePermission(4);
                } else {
                    openFeature(MainActivity.this, 4);
                }
            }
        });
        // Dress-up tile, code 5 (gallery Key 5).
        dressUpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= 33) {
                    if (!hasPermission("android.permission.READ_MEDIA_IMAGES")) {
                        requestMediaPermission(5);
                    } else {
                        openFeature(MainActivity.this, 5);
                    }
                } else if (!hasPermission("android.permission.READ_EXTERNAL_STORAGE") && !hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    requestStoragePermission(5);
                } else {
                    openFeature(MainActivity.this, 5);
                }
            }
        });
        // Abs tile, code 6 (gallery Key 6).
        absLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= 33) {
                    if (!hasPermission("android.permission.READ_MEDIA_IMAGES")) {
                        requestMediaPermission(6);
                    } else {
                        openFeature(MainActivity.this, 6);
                    }
                } else if (!hasPermission("android.permission.READ_EXTERNAL_STORAGE") && !hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    requestStoragePermission(6);
                } else {
                    openFeature(MainActivity.this, 6);
                }
            }
        });
        // Filter tile, code 7 (gallery Key 7).
        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= 33) {
                    if (!hasPermission("android.permission.READ_MEDIA_IMAGES")) {
                        requestMediaPermission(7);
                    } else {
                        openFeature(MainActivity.this, 7);
                    }
                } else if (!hasPermission("android.permission.READ_EXTERNAL_STORAGE") && !hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    requestStoragePermission(7);
                } else {
                    openFeature(MainActivity.this, 7);
                }
            }
        });
        // Settings, Pro and Store icons open their screens with no permission or ad step.
        settingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SettingActivity.class));
            }
        });
        proIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, BillingActivity.class));
            }
        });
        storeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, StoreActivity.class));
            }
        });
        // Pro icon and the waist and hips star badges show only for non-premium users. The value
        // is read once here, and onResume does not revisit these views.
        if (AppState.isPremium) {
            proIcon.setVisibility(View.GONE);
            premiumStarWaist.setVisibility(View.GONE);
            premiumStarHips.setVisibility(View.GONE);
        } else {
            proIcon.setVisibility(View.VISIBLE);
            premiumStarWaist.setVisibility(View.VISIBLE);
            premiumStarHips.setVisibility(View.VISIBLE);
        }

        // Photo editor tile, code 2 (gallery Key 1).
        photoEditorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= 33) {
                    if (!hasPermission("android.permission.READ_MEDIA_IMAGES")) {
                        requestMediaPermission(2);
                    } else {
                        openFeature(MainActivity.this, 2);
                    }
                } else if (!hasPermission("android.permission.READ_EXTERNAL_STORAGE") && !hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    requestStoragePermission(2);
                } else {
                    openFeature(MainActivity.this, 2);
                }
            }
        });
        // Face editor tile, code 1 (gallery Key 0).
        faceEditorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= 33) {
                    if (!hasPermission("android.permission.READ_MEDIA_IMAGES")) {
                        requestMediaPermission(1);
                    } else {
                        openFeature(MainActivity.this, 1);
                    }
                } else if (!hasPermission("android.permission.READ_EXTERNAL_STORAGE") && !hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    requestStoragePermission(1);
                } else {
                    openFeature(MainActivity.this, 1);
                }
            }
        });

        // On the granted path this tile builds its own gallery intent (Key 2, Key_tattoo "Edit")
        // instead of calling openFeature. The request path passes code 3, so after a grant,
        // openFeature case 3 runs and sends R.string.refine as Key_tattoo.
        norbeVelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= 33) {
                    if (!hasPermission("android.permission.READ_MEDIA_IMAGES")) {
                        requestMediaPermission(3);
                    } else {
                        Intent intent = new Intent(MainActivity.this, GalleryActivity.class);
                        intent.putExtra("Key", 2);
                        intent.putExtra("Key_tattoo", "Edit");
                        if (AppState.isPremium) {
                            startActivity(intent);
                        } else if (AppState.isOnline(MainActivity.this)) {
                            if (!AdConfig.interstitialId.equals("")) {
                                if (AdConfig.interstitialAd.isLoaded()) {
                                    // With a loaded ad, the gallery opens only in onAdClosed,
                                    // after the ad is dismissed; onAdReady shows the ad object it
                                    // receives.
                                    AdLoader2.getInstance().showInterstitial(MainActivity.this, AdConfig.interstitialAd, new AdListener2() {
                                        @Override
                                        public final void onAdReady(AdObject adObject) {
                                            adObject.show();
                                        }

                                        @Override
                                        public final void onAdShown() {

                                        }

                                        @Override
                                        public final void onAdClosed() {
                                            startActivity(intent);
                                        }
                                    });
                                } else {
                                    // With no ad ready, one load is requested using
                                    // interstitialUnitId, guarded by interstitialRequested, and
                                    // the gallery opens right away. The new ad can serve only a
                                    // later click.
                                    if (!AdConfig.interstitialRequested) {
                                        AdLoader2.getInstance();
                                        AdConfig.interstitialAd = AdLoader2.loadInterstitial(MainActivity.this, interstitialUnitId);
                                        AdConfig.interstitialRequested = true;
                                    }
                                    startActivity(intent);
                                }
                            } else {
                                startActivity(intent);
                            }
                        } else {
                            startActivity(intent);
                        }
                    }
                } else if (!hasPermission("android.permission.READ_EXTERNAL_STORAGE") && !hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    requestStoragePermission(3);
                } else {
                    // Below API 33, once a storage permission is held, this runs the same launch
                    // logic as the API 33 branch above.
                    Intent intent = new Intent(MainActivity.this, GalleryActivity.class);
                    intent.putExtra("Key", 2);
                    intent.putExtra("Key_tattoo", "Edit");
                    if (AppState.isPremium) {
                        startActivity(intent);
                    } else if (AppState.isOnline(MainActivity.this)) {
                        if (!AdConfig.interstitialId.equals("")) {
                            if (AdConfig.interstitialAd.isLoaded()) {
                                AdLoader2.getInstance().showInterstitial(MainActivity.this, AdConfig.interstitialAd, new AdListener2() {
                                    @Override
                                    public final void onAdReady(AdObject adObject) {
                                        adObject.show();
                                    }

                                    @Override
                                    public final void onAdShown() {

                                    }

                                    @Override
                                    public final void onAdClosed() {
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                if (!AdConfig.interstitialRequested) {
                                    AdLoader2.getInstance();
                                    AdConfig.interstitialAd = AdLoader2.loadInterstitial(MainActivity.this, interstitialUnitId);
                                    AdConfig.interstitialRequested = true;
                                }
                                startActivity(intent);
                            }
                        } else {
                            startActivity(intent);
                        }
                    } else {
                        startActivity(intent);
                    }
                }
            }
        });
        // Refine, waist, height and hips tiles all pass code 3, which opens the gallery with Key 2
        // and R.string.refine.
        refineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= 33) {
                    if (!hasPermission("android.permission.READ_MEDIA_IMAGES")) {
                        requestMediaPermission(3);
                    } else {
                        openFeature(MainActivity.this, 3);
                    }
                } else if (!hasPermission("android.permission.READ_EXTERNAL_STORAGE") && !hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    requestStoragePermission(3);
                } else {
                    openFeature(MainActivity.this, 3);
                }
            }
        });
        waistLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= 33) {
                    if (!hasPermission("android.permission.READ_MEDIA_IMAGES")) {
                        requestMediaPermission(3);
                    } else {
                        openFeature(MainActivity.this, 3);
                    }
                } else if (!hasPermission("android.permission.READ_EXTERNAL_STORAGE") && !hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    requestStoragePermission(3);
                } else {
                    openFeature(MainActivity.this, 3);
                }
            }
        });
        heightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= 33) {
                    if (!hasPermission("android.permission.READ_MEDIA_IMAGES")) {
                        requestMediaPermission(3);
                    } else {
                        openFeature(MainActivity.this, 3);
                    }
                } else if (!hasPermission("android.permission.READ_EXTERNAL_STORAGE") && !hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    requestStoragePermission(3);
                } else {
                    new Intent(MainActivity.this, GalleryActivity.class);
                    openFeature(MainActivity.this, 3);
                }
            }
        });
        hipsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= 33) {
                    if (!hasPermission("android.permission.READ_MEDIA_IMAGES")) {
                        requestMediaPermission(3);
                    } else {
                        openFeature(MainActivity.this, 3);
                    }
                } else if (!hasPermission("android.permission.READ_EXTERNAL_STORAGE") && !hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    requestStoragePermission(3);
                } else {
                    openFeature(MainActivity.this, 3);
                }
            }
        });
    }

    @Override
    public final void onResume() {
        super.onResume();
        // AppState.refreshState runs on every return to this screen, before the update listener is
        // attached again.
        AppState.refreshState(this);
        // onStop unregistered the update listener; a download that ends meanwhile still prompts.
        AppUpdateManager manager = this.appUpdateManager;
        if (manager != null) {
            manager.registerListener(this.installStateListener);
        }
    }

    @Override
    public final void onStop() {
        // Listener is removed before super.onStop, and onResume adds it back.
        AppUpdateManager manager = this.appUpdateManager;
        if (manager != null) {
            manager.unregisterListener(this.installStateListener);
        }
        super.onStop();
    }

    /**
     * Every result other than PackageManager.PERMISSION_DENIED counts as granted.
     */
    public final boolean hasPermission(String permission) {
        return androidx.core.content.ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_DENIED;
    }

    /**
     * Maps a feature code to a screen. Codes 1 to 7 open GalleryActivity with a Key extra and a
     * Key_tattoo label, code 8 opens CreationActivity, and any other code does nothing. Every case
     * uses the same gate: premium starts at once; online with a unit id, it shows the loaded
     * interstitial through a listener given the intent, or requests one load and starts at once;
     * offline or without a unit id, it starts at once.
     */
    public static void openFeature(MainActivity mainActivity, int i) {

        switch (i) {
            case 1:
                // Face editor: Key 0, label "Edit".
                Intent intent2 = new Intent(mainActivity, GalleryActivity.class);
                intent2.putExtra("Key", 0);
                intent2.putExtra("Key_tattoo", "Edit");
                if (AppState.isPremium) {
                    mainActivity.startActivity(intent2);
                } else if (AppState.isOnline(mainActivity)) {
                    if (!AdConfig.interstitialId.equals("")) {
                        if (AdConfig.interstitialAd.isLoaded()) {
                            // The intent goes to MainStarterOne, the ad listener for this launch;
                            // this branch does not call startActivity itself.
                            AdLoader2.getInstance().showInterstitial(mainActivity, AdConfig.interstitialAd, new MainStarterOne(mainActivity, intent2));
                        } else {
                            // Example: non-premium, online, id set, ad not loaded, flag false.
                            // loadInterstitial is called with the activity's interstitialUnitId,
                            // the flag becomes true, and the gallery opens. A second click with
                            // the ad still not loaded skips the load and just opens.
                            if (!AdConfig.interstitialRequested) {
                                AdLoader2.getInstance();
                                AdConfig.interstitialAd = AdLoader2.loadInterstitial(mainActivity, mainActivity.interstitialUnitId);
                                AdConfig.interstitialRequested = true;
                            }
                            mainActivity.startActivity(intent2);
                        }
                    } else {
                        mainActivity.startActivity(intent2);
                    }
                } else {
                    mainActivity.startActivity(intent2);
                }
                break;

            case 2:
                // Photo editor: Key 1, label "Edit"; ad listener MainStarterTwo.
                Intent intent3 = new Intent(mainActivity, GalleryActivity.class);
                intent3.putExtra("Key", 1);
                intent3.putExtra("Key_tattoo", "Edit");
                if (AppState.isPremium) {
                    mainActivity.startActivity(intent3);
                } else if (AppState.isOnline(mainActivity)) {
                    if (!AdConfig.interstitialId.equals("")) {
                        if (AdConfig.interstitialAd.isLoaded()) {
                            AdLoader2.getInstance().showInterstitial(mainActivity, AdConfig.interstitialAd, new MainStarterTwo(mainActivity, intent3));
                        } else {
                            if (!AdConfig.interstitialRequested) {
                                AdLoader2.getInstance();
                                AdConfig.interstitialAd = AdLoader2.loadInterstitial(mainActivity, mainActivity.interstitialUnitId);
                                AdConfig.interstitialRequested = true;
                            }
                            mainActivity.startActivity(intent3);
                        }
                    } else {
                        mainActivity.startActivity(intent3);
                    }
                } else {
                    mainActivity.startActivity(intent3);
                }
                break;

            case 3:
                // Key 2 with the localized refine string as label. This case is reached by the
                // refine, waist, height and hips tiles, and by the norbeVel tile after a
                // permission grant.
                Intent intent4 = new Intent(mainActivity, GalleryActivity.class);
                intent4.putExtra("Key", 2);
                intent4.putExtra("Key_tattoo", mainActivity.getString(R.string.refine));
                if (AppState.isPremium) {
                    mainActivity.startActivity(intent4);
                } else if (AppState.isOnline(mainActivity)) {
                    if (!AdConfig.interstitialId.equals("")) {
                        if (AdConfig.interstitialAd.isLoaded()) {
                            AdLoader2.getInstance().showInterstitial(mainActivity, AdConfig.interstitialAd, new MainStarterThree(mainActivity, intent4));
                        } else {
                            if (!AdConfig.interstitialRequested) {
                                AdLoader2.getInstance();
                                AdConfig.interstitialAd = AdLoader2.loadInterstitial(mainActivity, mainActivity.interstitialUnitId);
                                AdConfig.interstitialRequested = true;
                            }
                            mainActivity.startActivity(intent4);
                        }
                    } else {
                        mainActivity.startActivity(intent4);
                    }
                } else {
                    mainActivity.startActivity(intent4);
                }
                break;

            case 4:
                // Tattoo: Key 4 with the literal label "tattoo"; ad listener MainStarterFour.
                Intent intent5 = new Intent(mainActivity, GalleryActivity.class);
                intent5.putExtra("Key", 4);
                intent5.putExtra("Key_tattoo", "tattoo");
                if (AppState.isPremium) {
                    mainActivity.startActivity(intent5);
                } else if (AppState.isOnline(mainActivity)) {
                    if (!AdConfig.interstitialId.equals("")) {
                        if (AdConfig.interstitialAd.isLoaded()) {
                            AdLoader2.getInstance().showInterstitial(mainActivity, AdConfig.interstitialAd, new MainStarterFour(mainActivity, intent5));
                        } else {
                            if (!AdConfig.interstitialRequested) {
                                AdLoader2.getInstance();
                                AdConfig.interstitialAd = AdLoader2.loadInterstitial(mainActivity, mainActivity.interstitialUnitId);
                                AdConfig.interstitialRequested = true;
                            }
                            mainActivity.startActivity(intent5);
                        }
                    } else {
                        mainActivity.startActivity(intent5);
                    }
                } else {
                    mainActivity.startActivity(intent5);
                }
                break;

            case 5:
                // Dress-up: Key 5, label "dressup"; ad listener MainStarterFive.
                Intent intent6 = new Intent(mainActivity, GalleryActivity.class);
                intent6.putExtra("Key", 5);
                intent6.putExtra("Key_tattoo", "dressup");
                if (AppState.isPremium) {
                    mainActivity.startActivity(intent6);
                } else if (AppState.isOnline(mainActivity)) {
                    if (!AdConfig.interstitialId.equals("")) {
                        if (AdConfig.interstitialAd.isLoaded()) {
                            AdLoader2.getInstance().showInterstitial(mainActivity, AdConfig.interstitialAd, new MainStarterFive(mainActivity, intent6));
                        } else {
                            if (!AdConfig.interstitialRequested) {
                                AdLoader2.getInstance();
                                AdConfig.interstitialAd = AdLoader2.loadInterstitial(mainActivity, mainActivity.interstitialUnitId);
                                AdConfig.interstitialRequested = true;
                            }
                            mainActivity.startActivity(intent6);
                        }
                    } else {
                        mainActivity.startActivity(intent6);
                    }
                } else {
                    mainActivity.startActivity(intent6);
                }
                break;

            case 6:
                // Abs: Key 6, label "abs"; ad listener StartActivityTask.
                Intent intent7 = new Intent(mainActivity, GalleryActivity.class);
                intent7.putExtra("Key", 6);
                intent7.putExtra("Key_tattoo", "abs");
                if (AppState.isPremium) {
                    mainActivity.startActivity(intent7);
                } else if (AppState.isOnline(mainActivity)) {
                    if (!AdConfig.interstitialId.equals("")) {
                        if (AdConfig.interstitialAd.isLoaded()) {
                            AdLoader2.getInstance().showInterstitial(mainActivity, AdConfig.interstitialAd, new StartActivityTask(mainActivity, intent7));
                        } else {
                            if (!AdConfig.interstitialRequested) {
                                AdLoader2.getInstance();
                                AdConfig.interstitialAd = AdLoader2.loadInterstitial(mainActivity, mainActivity.interstitialUnitId);
                                AdConfig.interstitialRequested = true;
                            }
                            mainActivity.startActivity(intent7);
                        }
                    } else {
                        mainActivity.startActivity(intent7);
                    }
                } else {
                    mainActivity.startActivity(intent7);
                }
                break;

            case 7:
                // Filter: Key 7 with the localized filter string as label; ad listener
                // StartActivityTaskB.
                Intent intent8 = new Intent(mainActivity, GalleryActivity.class);
                intent8.putExtra("Key", 7);
                intent8.putExtra("Key_tattoo", mainActivity.getString(R.string.filter));

                if (AppState.isPremium) {
                    mainActivity.startActivity(intent8);
                } else if (AppState.isOnline(mainActivity)) {
                    if (!AdConfig.interstitialId.equals("")) {
                        if (AdConfig.interstitialAd.isLoaded()) {
                            AdLoader2.getInstance().showInterstitial(mainActivity, AdConfig.interstitialAd, new StartActivityTaskB(mainActivity, intent8));
                        } else {
                            if (!AdConfig.interstitialRequested) {
                                AdLoader2.getInstance();
                                AdConfig.interstitialAd = AdLoader2.loadInterstitial(mainActivity, mainActivity.interstitialUnitId);
                                AdConfig.interstitialRequested = true;
                            }
                            mainActivity.startActivity(intent8);
                        }
                    } else {
                        mainActivity.startActivity(intent8);
                    }
                } else {
                    mainActivity.startActivity(intent8);
                }
                break;

            // Creations screen instead of the gallery. Only Key 8 is sent, with no Key_tattoo, and
            // StartActivityTaskC is the ad listener.
            case 8:
                Intent creation = new Intent(mainActivity, CreationActivity.class);
                creation.putExtra("Key", 8);
                if (AppState.isPremium) {
                    mainActivity.startActivity(creation);
                } else if (AppState.isOnline(mainActivity)) {
                    if (!AdConfig.interstitialId.equals("")) {
                        if (AdConfig.interstitialAd.isLoaded()) {
                            AdLoader2.getInstance().showInterstitial(mainActivity, AdConfig.interstitialAd, new StartActivityTaskC(mainActivity, creation));
                        } else {
                            // Same single-request guard as the other cases; the screen opens
                            // whether or not a load was started.
                            if (!AdConfig.interstitialRequested) {
                                AdLoader2.getInstance();
                                AdConfig.interstitialAd = AdLoader2.loadInterstitial(mainActivity, mainActivity.interstitialUnitId);
                                AdConfig.interstitialRequested = true;
                            }
                            mainActivity.startActivity(creation);
                        }
                    } else {
                        mainActivity.startActivity(creation);
                    }
                } else {
                    mainActivity.startActivity(creation);
                }
                break;

            // Codes outside 1 to 8 do nothing: no screen and no ad.
            default:
                break;
        }
    }
}
