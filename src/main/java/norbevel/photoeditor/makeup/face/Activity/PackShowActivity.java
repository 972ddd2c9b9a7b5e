/*
 * Shows one downloadable pack from values passed as intent extras, and sends non-premium users to
 * BillingActivity for premium packs. Using a pack downloads its zip beside a folder at
 * Store/<category_main>/<category>/<zip base name> under the app data directory.
 * DownloadCallback.onComplete then calls unzip, which extracts the archive, deletes the zip and
 * switches the label to use now. Once that folder has files, use opens GalleryActivity in a mode
 * picked by category, sometimes after an interstitial. The Downloader is built in onResume, before
 * any click can arrive, and packDirectory, loadingDialog and downloadText are shared by the click
 * handler, unzip and the callback.
 */
package norbevel.photoeditor.makeup.face.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norbevel.photoeditor.makeup.face.NewAds.Blling.BillingActivity;
import norbevel.photoeditor.makeup.face.R;

import app.state.AppState;
import app.listeners.PackShowCallback;
import app.listeners.PackShowStarter;
import adloader.AdLoader2;
import ads2.AdConfig;

import download.DownloadRequest;
import download.Downloader;
import download.HttpClientWrapper;

import okhttp3.OkHttpClient;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;


public class PackShowActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Rebuilt on every onResume; stays null if the first build fails.
     */
    public Downloader downloadManager;
    public String previewImageUrl;
    public String demoImageUrl;
    public String packName;
    public String categoryMain;
    public String category;
    public String zipSize;
    public String zipUrl;
    public String premium;
    public File packDirectory;
    public ImageView previewImage;
    public ImageView demoImage;
    public LinearLayout useLayout;
    public LinearLayout proLayout;
    public TextView categoryText;
    public TextView sizeText;
    public TextView downloadText;
    public Dialog loadingDialog;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_pack_show);
        findViewById(R.id.sett_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PackShowActivity.this.onBackPressed();
            }
        });
        previewImage = (ImageView) findViewById(R.id.preview_image);
        demoImage = (ImageView) findViewById(R.id.demo_image);
        categoryText = (TextView) findViewById(R.id.txt_cat);
        sizeText = (TextView) findViewById(R.id.txt_total);
        downloadText = (TextView) findViewById(R.id.txt1_download);
        getIntent().getStringExtra("id");
        getIntent().getStringExtra("total");
        packName = getIntent().getStringExtra("name");
        categoryMain = getIntent().getStringExtra("category_main");
        category = getIntent().getStringExtra("category");
        zipSize = getIntent().getStringExtra("zip_size");
        previewImageUrl = getIntent().getStringExtra("preview_image");
        demoImageUrl = getIntent().getStringExtra("demo_image");
        zipUrl = getIntent().getStringExtra("zip");
        getIntent().getStringExtra("image");
        premium = getIntent().getStringExtra("premium");
        categoryText.setText(packName);
        // zip_size is shown exactly as passed, with KB appended.
        sizeText.setText("Size : " + zipSize + "KB");
        com.bumptech.glide.Glide.with(this).load(AppState.url(demoImageUrl)).placeholder(R.drawable.bg_second_placeholder).into(demoImage);
        com.bumptech.glide.Glide.with(this).load(AppState.url(previewImageUrl)).into(previewImage);
        useLayout = (LinearLayout) findViewById(R.id.lin_use);
        proLayout = (LinearLayout) findViewById(R.id.lin_pro);
        // zipUrl must contain "/" and its last segment a "."; otherwise substring throws here in
        // onCreate. For ".../packs/lips01.zip": lastSegment is "/lips01.zip", zipFileName
        // "lips01.zip", folderName "lips01".
        String lastSegment = zipUrl.substring(zipUrl.lastIndexOf("/"));
        String zipFileName = lastSegment.substring(1, lastSegment.length());
        String folderName = zipFileName.substring(0, zipFileName.lastIndexOf("."));
        // For non-premium users a premium pack shows only the pro row, and useLayout keeps its
        // layout-defined visibility; premium must be non-null whenever the user is not premium.
        if (!AppState.isPremium) {
            if (premium.equalsIgnoreCase("true")) {
                proLayout.setVisibility(View.VISIBLE);
            } else {
                proLayout.setVisibility(View.GONE);
                useLayout.setVisibility(View.VISIBLE);
            }
        } else {
            proLayout.setVisibility(View.GONE);
            useLayout.setVisibility(View.VISIBLE);
        }
        proLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PackShowActivity.this.startActivity(new Intent(PackShowActivity.this, BillingActivity.class));
            }
        });
        useLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PackShowActivity packShowActivity = PackShowActivity.this;
                String baseUrl_zip = packShowActivity.zipUrl;
                // Same path as the one built at the end of onCreate; folderName is captured from
                // onCreate.
                File file = new File(packShowActivity.getDataDir() + "/Store/" + packShowActivity.categoryMain + "/" + packShowActivity.category + "/" + folderName);
                packShowActivity.packDirectory = file;
                // The folder is created before it is listed, so an empty folder, not a missing
                // one, marks a pack that still needs downloading. If mkdirs fails, exists() is
                // false, and files, which is null then, is never read.
                if (!file.exists()) {
                    packShowActivity.packDirectory.mkdirs();
                }
                File[] files = packShowActivity.packDirectory.listFiles();
                if (packShowActivity.packDirectory.exists()) {
                    if (files.length == 0) {
                        packShowActivity.packDirectory.getAbsolutePath();
                        packShowActivity.packDirectory.getAbsolutePath();
                        // The zip goes beside the folder, e.g. .../category/lips01.zip; onComplete
                        // extracts into the zip's parent, the category folder, so the pack folder
                        // fills only from entries whose paths begin with lips01/.
                        String zipPath = packShowActivity.packDirectory.getAbsolutePath() + ".zip";
                        Dialog dialog = new Dialog(packShowActivity);
                        packShowActivity.loadingDialog = dialog;
                        // The user cannot cancel this dialog; unzip is what dismisses it.
                        dialog.setContentView(R.layout.loading_dialog);
                        packShowActivity.loadingDialog.setCancelable(false);
                        try {
                            if (!packShowActivity.loadingDialog.isShowing()) {
                                packShowActivity.loadingDialog.show();
                            }
                            Downloader manager = packShowActivity.downloadManager;
                            DownloadRequest.Builder requestBuilder = new DownloadRequest.Builder();
                            requestBuilder.url(AppState.url(baseUrl_zip));
                            // This request gets up to five retries, timeouts counted in seconds,
                            // three connections and a single download task.
                            requestBuilder.maxRetries = 5;
                            TimeUnit timeUnit = TimeUnit.SECONDS;
                            requestBuilder.connectTimeoutUnit(timeUnit);
                            requestBuilder.readTimeoutUnit(timeUnit);
                            requestBuilder.maxConnections = 3;
                            requestBuilder.maxDownloadTasks = 1;
                            // This guard and any failure from enqueue, such as a null
                            // downloadManager, land in the catch below, which only reads the
                            // message; the dialog stays shown in that case.
                            if (new File(zipPath).isDirectory()) {
                                throw new IllegalArgumentException("destinationFilePath cannot be a directory");
                            }
                            requestBuilder.destinationFilePath = zipPath;
                            requestBuilder.callback = packShowActivity.new DownloadCallback();
                            manager.enqueue(new DownloadRequest(requestBuilder));
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    } else {
                        packShowActivity.packDirectory.getAbsolutePath();
                        // Only body and sticker packs lead anywhere: body opens GalleryActivity
                        // with Key 6 and Key_tattoo "abs", sticker with Key 1 and "Edit"; tapping
                        // a pack of any other category does nothing.
                        if (packShowActivity.categoryMain.equalsIgnoreCase("body")) {
                            Intent intent = new Intent(packShowActivity, GalleryActivity.class);
                            intent.putExtra("Key", 6);
                            intent.putExtra("Key_tattoo", "abs");
                            // Premium users, offline users and an empty interstitial id all start
                            // the gallery directly. When an ad is loaded, the intent is handed to
                            // showInterstitial inside PackShowCallback instead of being started
                            // here.
                            if (AppState.isPremium) {
                                packShowActivity.startActivity(intent);
                            } else if (AppState.isOnline(packShowActivity)) {
                                if (!AdConfig.interstitialId.equals("")) {
                                    if (AdConfig.interstitialAd.isLoaded()) {
                                        AdLoader2.getInstance().showInterstitial(packShowActivity, AdConfig.interstitialAd, new PackShowCallback(packShowActivity, intent));
                                    } else {
                                        // interstitialAdRequested is a static flag in AdConfig;
                                        // while it is true no further load starts from here, and
                                        // the gallery opens at once without waiting for the ad.
                                        if (!AdConfig.interstitialAdRequested) {
                                            AdLoader2.getInstance();
                                            String adId = AdConfig.interstitialId;
                                            AdConfig.interstitialAd = AdLoader2.loadInterstitial(packShowActivity, adId);
                                            AdConfig.interstitialAdRequested = true;
                                        }
                                        packShowActivity.startActivity(intent);
                                    }
                                } else {
                                    packShowActivity.startActivity(intent);
                                }
                            } else {
                                packShowActivity.startActivity(intent);
                            }
                        } else if (packShowActivity.categoryMain.equalsIgnoreCase("sticker")) {
                            Intent intent2 = new Intent(packShowActivity, GalleryActivity.class);
                            intent2.putExtra("Key", 1);
                            intent2.putExtra("Key_tattoo", "Edit");
                            if (AppState.isPremium) {
                                packShowActivity.startActivity(intent2);
                            } else if (AppState.isOnline(packShowActivity)) {
                                if (!AdConfig.interstitialId.equals("")) {
                                    if (AdConfig.interstitialAd.isLoaded()) {
                                        // Same flow as the body branch, except that the loaded ad
                                        // is shown with PackShowStarter wrapping intent2.
                                        AdLoader2.getInstance().showInterstitial(packShowActivity, AdConfig.interstitialAd, new PackShowStarter(packShowActivity, intent2));
                                    } else {
                                        if (!AdConfig.interstitialAdRequested) {
                                            AdLoader2.getInstance();
                                            String adId = AdConfig.interstitialId;
                                            AdConfig.interstitialAd = AdLoader2.loadInterstitial(packShowActivity, adId);
                                            AdConfig.interstitialAdRequested = true;
                                        }
                                        packShowActivity.startActivity(intent2);
                                    }
                                } else {
                                    packShowActivity.startActivity(intent2);
                                }
                            } else {
                                packShowActivity.startActivity(intent2);
                            }
                        }
                    }
                }
            }
        });
        // Existence alone picks the label; the use handler separately treats an empty folder as
        // not yet downloaded.
        StringBuilder sb = new StringBuilder(getDataDir().getPath());
        sb.append("/Store/");
        sb.append(categoryMain);
        sb.append("/");
        File file = new File(sb.append(category).append("/").append(folderName).toString());
        this.packDirectory = file;
        if (file.exists()) {
            downloadText.setText("" + getString(R.string.use_now));
            return;
        }
        downloadText.setText("" + getString(R.string.download));
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppState.onActivityResumed(this);
        try {
            // Each resume replaces the Downloader with a new one built on an OkHttp client and
            // allowing at most three parallel downloads; errors are printed, and the previous
            // instance, or null, is kept.
            Downloader.Config downloadConfig = new Downloader.Config();
            downloadConfig.context = this;
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            downloadConfig.httpClient = new HttpClientWrapper(clientBuilder.build());
            downloadConfig.maxParallelDownloads = 3;
            this.downloadManager = new Downloader(downloadConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Extracts every entry of zipFile under targetDirectory, then dismisses the dialog, deletes
     * the zip and sets the label to use now. The FileInputStream is opened outside the try, so a
     * missing zip throws to the caller; any later exception is caught, and the catch only
     * dismisses the dialog.
     */
    public final void unzip(File zipFile, File targetDirectory) throws IOException {
        ZipInputStream zis = new ZipInputStream(
                new BufferedInputStream(new FileInputStream(zipFile)));
        try {
            ZipEntry ze;
            int size;
            byte[] buffer = new byte[8192];
            // The trailing separator stops a sibling such as lips01x from passing the prefix check
            // meant for lips01.
            String targetPath = targetDirectory.getCanonicalPath() + File.separator;
            while ((ze = zis.getNextEntry()) != null) {
                File file = new File(targetDirectory, ze.getName());
                // Skip entries that would be written outside the target directory
                if (!file.getCanonicalPath().startsWith(targetPath))
                    continue;
                // A directory entry needs itself to exist, while a file entry needs its parent
                // folder.
                File dir = ze.isDirectory() ? file : file.getParentFile();
                // If a needed folder can't be made, the FileNotFoundException is caught below: the
                // dialog closes and the zip is kept.
                if (!dir.isDirectory() && !dir.mkdirs())
                    throw new FileNotFoundException("Failed to ensure directory: " +
                            dir.getAbsolutePath());
                if (ze.isDirectory())
                    continue;
                try (FileOutputStream fout = new FileOutputStream(file)) {
                    // read returns -1 at the end of the current entry, not of the whole archive;
                    // getNextEntry then moves on to the next entry.
                    while ((size = zis.read(buffer)) != -1) {
                        fout.write(buffer, 0, size);
                    }
                }
            }
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // The zip is deleted only after every entry has been written.
            zipFile.delete();
            packDirectory.getAbsolutePath();
            downloadText.setText("" + getString(R.string.use_now));
        } catch (Exception e) {
            e.getMessage();
            loadingDialog.dismiss();
        } finally {
            // The stream is closed on every path, including when an exception was caught.
            zis.close();
        }
    }

    /**
     * Download listener. Only onComplete(path) acts: it receives the downloaded file's path.
     */
    public final class DownloadCallback extends app.makeup.ui.DownloadCallback {
        public DownloadCallback() {
        }

        @Override
        public final void onStart() {
        }

        @Override
        public final void onProgress(long bytesWritten, long totalBytes) {
            // Whole percent by integer division, e.g. 512 of 2048 bytes gives 25.
            long progress = (bytesWritten * 100L) / totalBytes;
        }

        @Override
        public final void onPause() {
        }

        @Override
        public final void onCancel() {
        }

        @Override
        public final void onComplete(String path) {
            try {
                // Extracts into the folder that holds the zip; an IOException, such as one from a
                // missing file, is printed.
                unzip(new File(path), new File(path).getParentFile());
            } catch (IOException e) {
                e.printStackTrace();
                e.getMessage();
            }
        }
    }
}
