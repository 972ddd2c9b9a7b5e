/*
 * Shows a saved image and lets the user share it. onCreate restores the saved locale, resolves
 * filePath from the launching intent, loads a preview with Glide and wires the home, back, per-app
 * and share-all buttons. Shares go out as a FileProvider content URI, whose authority is the
 * package name plus ".provider", with a read grant for the receiving app. Each share button turns
 * off AppOpenManager's adsEnabled flag and onResume turns it back on, so the flag stays off while
 * the user is in the target app. Non-premium users with a network and a banner id get an inline
 * adaptive banner under a shimmer placeholder.
 */
package norbevel.photoeditor.makeup.face.Activity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import base.BaseActivity;
import norbevel.photoeditor.makeup.face.NewAds.admob.AppOpenManager;
import norbevel.photoeditor.makeup.face.R;
import app.state.AppState;
import ads2.AdConfig;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.io.File;

public class ShareSaveActivity extends BaseActivity {

    public ImageView imageView, homeButton;
    public TextView pathText;
    public LinearLayout whatsappButton;
    public LinearLayout instaButton;
    public LinearLayout facebookButton;
    public LinearLayout shareAllButton;
    public String fileName;
    /**
     * filePath stays null when the intent has no fileName extra; getShareUri and the share-all
     * button check for that before building a URI.
     */
    public String filePath;
    public RelativeLayout bannerLayout;
    public RelativeLayout shimmerLayout;
    public FrameLayout adContainer;
    /**
     * Interstitial unit id, copied from AdConfig.interstitialId in onCreate; HomeClickListener
     * loads with it.
     */
    public String adUnitId="";

    public SharedPreferences prefs;

    @Override
    public final void onCreate(Bundle bundle) {
        // The saved language code, empty by default, goes to AppState.setLocale before
        // super.onCreate and setContentView run, so it is set before the layout is inflated.
        prefs = getSharedPreferences("language_change", MODE_PRIVATE);
        String languageCode = prefs.getString("check_language", "");
        prefs.getBoolean("checkkk", false);
        AppState.setLocale(this, languageCode);
        super.onCreate(bundle);

        setContentView(R.layout.activity_share_save);
        this.imageView = findViewById(R.id.img_data);
        this.homeButton = findViewById(R.id.img_home);

        adUnitId= AdConfig.interstitialId;

        // getExtras is used without a null check, so this screen must be started with extras.
        Bundle extras = getIntent().getExtras();
        if(extras.getString("fileName")!=null){
            fileName=extras.getString("fileName");

            // When the "name" extra is "imagemain", the fileName extra is already a full path;
            // otherwise it is a name under AppState.savedFolderPath. The "name" extra must come
            // with fileName, since equals is called on it.
            if(extras.getString("name").equals("imagemain")){
                filePath=extras.getString("fileName");
            }else {
                filePath=AppState.savedFolderPath+fileName;
            }
            // The placeholder drawable shows until Glide finishes loading the file.
            com.bumptech.glide.Glide.with(this).load(filePath).placeholder(R.drawable.t_no_image).into(this.imageView);

        }

        // HomeClickListener reads this activity and its adUnitId when tapped.
        this.homeButton.setOnClickListener(new HomeClickListener(this));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        pathText = findViewById(R.id.path);

        // These marquee settings make a long path scroll without end: a repeat limit of -1 means
        // no limit, and the marquee runs only while the view is selected.
        pathText.setText(filePath);
        pathText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        pathText.setSingleLine(true);
        pathText.setMarqueeRepeatLimit(-1);
        pathText.setSelected(true);

        whatsappButton = findViewById(R.id.ivWhatsapp);
        instaButton = findViewById(R.id.ivInsta);
        facebookButton = findViewById(R.id.ivFacebook);
        shareAllButton = findViewById(R.id.share_all);

        // Each app button tries the main package first and the second package only if the first is
        // not installed.
        whatsappButton.setOnClickListener(view -> {
            AppOpenManager.getInstance().adsEnabled = false;
            shareToFirstAvailableApp("com.whatsapp", "com.whatsapp.w4b");
        });

        instaButton.setOnClickListener(view -> {
            AppOpenManager.getInstance().adsEnabled = false;
            shareToFirstAvailableApp("com.instagram.android", "com.instagram.lite");
        });

        facebookButton.setOnClickListener(view -> {
            AppOpenManager.getInstance().adsEnabled = false;
            shareToFirstAvailableApp("com.facebook.katana", "com.facebook.lite");
        });

        // Share-all uses a chooser instead of a fixed package, and it does nothing when filePath
        // is null.
        shareAllButton.setOnClickListener(view -> {
            AppOpenManager.getInstance().adsEnabled = false;
            if (filePath != null) {
                String authority = getPackageName() + ".provider";
                File sharedFile = new File(filePath);
                Uri fileUri = FileProvider.getUriForFile(this, authority, sharedFile);

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT,
                        "Hey, Check it out awesome " + this.getResources().getString(R.string.app_name) +
                                " App, Download it with using given link \n"
                                + "https://play.google.com/store/apps/details?id=" + this.getPackageName());
                // setFlags replaces any other flags with the read grant, which lets the chosen app
                // open the content URI.
                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                startActivity(Intent.createChooser(shareIntent, "share"));
            }
        });

        shimmerLayout=findViewById(R.id.shimer);
        adContainer = findViewById(R.id.ad_bbner3);
                bannerLayout = findViewById(R.id.bannerlayout);
        LinearLayout adBannerLayout = findViewById(R.id.adviiii);

        // The banner area stays hidden for premium users, without a network, or with an empty
        // banner id; an AdView is built only otherwise.
        if (AppState.isPremium) {
            adBannerLayout.setVisibility(View.GONE);
        } else if (!AppState.isNetworkAvailable(this)) {
            adBannerLayout.setVisibility(View.GONE);
        } else if (AdConfig.bannerId.equals("")) {
            adBannerLayout.setVisibility(View.GONE);
        } else {
            bannerLayout.setVisibility(View.VISIBLE);
            AdRequest request = new AdRequest.Builder().build();
            AdView adView = new AdView(this);
            adView.setAdUnitId(AdConfig.bannerId);
            // Clearing the container first keeps exactly one AdView in it.
            adContainer.removeAllViews();
            adContainer.addView(adView);

            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float density = outMetrics.density;

            // Use the container width, or the screen width while the container is not laid out yet
            float adWidthPixels = adContainer.getWidth();
            if (adWidthPixels == 0) {
                adWidthPixels = outMetrics.widthPixels;
            }

            // Pixels become dp for the ad size: 1080 px at density 2.75 gives 392.7, which the
            // cast truncates to 392.
            int adWidth = (int) (adWidthPixels / density);
            // The inline adaptive banner takes that width and caps its height at 320 dp.
            AdSize adSize = AdSize.getInlineAdaptiveBannerAdSize(adWidth, 320);
            adView.setAdSize(adSize);

            // The shimmer placeholder hides once the ad loads or opens and reappears when it
            // closes; a failed load hides the whole banner layout.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    shimmerLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    bannerLayout.setVisibility(View.GONE);
                    shimmerLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    shimmerLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    shimmerLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                }
            });

            adView.loadAd(request);
        }




    }

    @Override
    public final void onResume() {
        super.onResume();
        // Turns app-open ads back on after each share button turned them off before leaving for
        // another app.
        AppOpenManager.getInstance().adsEnabled = true;
        AppState.onActivityResumed(this);
    }

    /**
     * Builds a content URI for filePath through FileProvider, or null when no file was passed in.
     */
    public final Uri getShareUri() {
        if (filePath == null) return null;
        // Uses the application context; the authority is the same package-name-plus-".provider"
        // string as in the share-all button.
        Context context = getApplicationContext();
        String authority = getPackageName() + ".provider";
        File file = new File(filePath);
       return FileProvider.getUriForFile(context, authority, file);
    }

    /**
     * Checks appName1 and then appName2 with getPackageInfo, which throws NameNotFoundException
     * for a package that is not installed. The first installed app gets an ACTION_SEND intent
     * limited to it by setPackage. A null URI shows a failure toast, and when neither app is
     * installed a toast asks the user to install it.
     */
    @SuppressLint("WrongConstant")
    public final void shareToFirstAvailableApp(String appName1, String appName2) {

        boolean firstInstalled = false;
        try {
            getPackageManager().getPackageInfo(appName1, PackageManager.GET_META_DATA);
            firstInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            // not installed
        }

        if (firstInstalled) {
            Uri imageUri = getShareUri();
            if (imageUri != null) {
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                ContentResolver cr = getContentResolver();
                // FileProvider reports the MIME type from the file's extension, so the target app
                // sees the image type.
                String mime = cr.getType(imageUri);
                shareIntent.setDataAndType(imageUri, mime);
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                shareIntent.putExtra(Intent.EXTRA_TEXT,
                        "Hey, Check it out awesome " + this.getResources().getString(R.string.app_name) + " App, Download it with using given link \n"
                                + "https://play.google.com/store/apps/details?id=" + this.getPackageName());
                shareIntent.setPackage(appName1);
                startActivity(shareIntent);
            } else {
                Toast.makeText(this, "Fail to sharing", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Reached only when appName1 is missing; the intent built below matches the first
            // branch except for the package.
            boolean secondInstalled = false;
            try {
                getPackageManager().getPackageInfo(appName2, PackageManager.GET_META_DATA);
                secondInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }

            if (secondInstalled) {
                Uri imageUri = getShareUri();
                if (imageUri != null) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    ContentResolver cr = getContentResolver();
                    String mime = cr.getType(imageUri);
                    shareIntent.setDataAndType(imageUri, mime);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    shareIntent.putExtra(Intent.EXTRA_TEXT,
                            "Hey, Check it out awesome " + this.getResources().getString(R.string.app_name) + " App, Download it with using given link \n"
                                    + "https://play.google.com/store/apps/details?id=" + this.getPackageName());
                    shareIntent.setPackage(appName2);
                    startActivity(shareIntent);
                } else {
                    Toast.makeText(this, "Fail to sharing", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "Can't find this App, please download and try it again", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
