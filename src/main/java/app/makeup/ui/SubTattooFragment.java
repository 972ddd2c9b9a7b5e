/*
 * Shows one tattoo pack as a five-column grid of image files kept in the app data directory under
 * Store/categoryMain/category/<zip name without extension>. If that folder has no listing the
 * download button is shown, and for non-premium users a premium pack shows only the pro button,
 * which opens BillingActivity. A download click fetches the zip with the Downloader built in
 * onResume, PackDownloadCallback.onComplete hands it to unzipFile, and unzipFile extracts it,
 * dismisses the loading dialog and rebuilds the grid. Tapped images reach the host activity
 * through BitmapListener, so the host must implement it.
 */
package app.makeup.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import norbevel.photoeditor.makeup.face.Model.SubDataModel;
import norbevel.photoeditor.makeup.face.NewAds.Blling.BillingActivity;
import norbevel.photoeditor.makeup.face.R;

import app.makeup.ui.DownloadCallback;
import download.DownloadRequest;
import download.Downloader;
import download.HttpClientWrapper;

import okhttp3.OkHttpClient;

import app.state.AppState;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SubTattooFragment extends Fragment {
    public RecyclerView recyclerView;
    /**
     * Pack descriptions read from the fragment arguments; the entry at position describes this
     * pack.
     */
    public ArrayList<SubDataModel.Datum.CatArray> categories;
    public File destFolder;
    public int position;
    public RelativeLayout proLayout;
    public RelativeLayout downloadLayout;
    public TextView downloadText;
    /**
     * Listing of the pack folder from the last scan; null when the folder does not exist.
     */
    public File[] files;
    public Dialog loadingDialog;

    /**
     * Built in onResume, so it is null until the fragment has resumed once.
     */
    public Downloader downloader;
    public String category;
    public String categoryMain;

    public BitmapListener callback;
    /**
     * Passed by reference to each TattooAdapter, so it is cleared and refilled in place before
     * each new adapter is created.
     */
    public final ArrayList<String> imagePaths = new ArrayList<>();

    public interface BitmapListener {
        void onDrawableReady(BitmapDrawable drawable);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails fast on attach when the host does not implement BitmapListener.
            callback = (BitmapListener) activity;
        } catch (ClassCastException e){
            throw new ClassCastException(activity.toString() + " must implement onSomeEventListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            Downloader.Config downloaderConfig = new Downloader.Config();
            downloaderConfig.context = this.requireActivity();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            OkHttpClient client = builder.build();
            downloaderConfig.httpClient = new HttpClientWrapper(client);
            downloaderConfig.maxParallelDownloads = 3;

            // Initialize the downloader with provided configurations
            downloader = new Downloader(downloaderConfig);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_sub_tattoo, container, false);
        // Requires arguments under the keys "arraylist", "category_main", "category" and "posss";
        // getArguments() must not be null.
        categories = (ArrayList<SubDataModel.Datum.CatArray>) this.getArguments().getSerializable("arraylist");
        categoryMain = this.getArguments().getString("category_main");
        category = this.getArguments().getString("category");
        position = this.getArguments().getInt("posss");
        recyclerView = v.findViewById(R.id.recyclerView);
        ImageView previewThumb = v.findViewById(R.id.img_preview);
        proLayout = v.findViewById(R.id.pro_rel);
        downloadLayout = v.findViewById(R.id.down_rel);
        downloadText = v.findViewById(R.id.txt1_download);
        // Derives the pack folder name from the zip URL, for example "packs/roses.zip" gives
        // "/roses.zip", then "roses.zip", then "roses". A URL with no "/" or a name with no "."
        // makes substring throw.
        String zipPathTail = categories.get(position).zip.substring(categories.get(position).zip.lastIndexOf("/"));
        String zipArchiveName = zipPathTail.substring(1, zipPathTail.length());
        String zipBaseName = zipArchiveName.substring(0, zipArchiveName.lastIndexOf("."));
        File oldFolder = new File(requireActivity().getDataDir() + "/Store/"+categoryMain+"/" + category + "/" + zipBaseName);
        // listFiles returns null when the folder is missing or is not a directory, which routes to
        // the download button below.
        files = oldFolder.listFiles();
        imagePaths.clear();
        // Non-premium users only get the grid for packs whose premium flag is not "true", compared
        // ignoring case.
        if (!AppState.isPremium){
            if (categories.get(position).premium.equalsIgnoreCase("true")) {
                proLayout.setVisibility(View.VISIBLE);
            }else {
                if (files!=null) {
                    try {
                        // Paths follow the order listFiles returns, which the platform does not
                        // define.
                        for (int j = 0; j < files.length; j++) {
                            imagePaths.add(files[j].getAbsolutePath());
                        }
                        if (oldFolder.exists()) {
                            int a = imagePaths.size();
                            recyclerView.setLayoutManager(new GridLayoutManager(this.getActivity(), 5));
                            // Each image the adapter reports is passed straight to the host
                            // activity.
                            TattooAdapter adapter = new TattooAdapter(imagePaths, this.getContext(), new TattooAdapter.OnBitmapSelectedListener() {
                                @Override
                                public void onBitmapSelected(BitmapDrawable drawable) {
                                    callback.onDrawableReady(drawable);
                                }
                            });
                            recyclerView.setAdapter(adapter);
                        } else {
                            proLayout.setVisibility(View.GONE);
                            downloadLayout.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                } else {
                    proLayout.setVisibility(View.GONE);
                    downloadLayout.setVisibility(View.VISIBLE);
                }
            }
        }else {
            if (files!=null) {
                try {
                    for (int j = 0; j < files.length; j++) {
                        imagePaths.add(files[j].getAbsolutePath());
                    }
                    if (oldFolder.exists()) {
                        int a = imagePaths.size();
                        recyclerView.setLayoutManager(new GridLayoutManager(this.getActivity(), 5));
                        TattooAdapter adapter = new TattooAdapter(imagePaths, this.getContext(), new TattooAdapter.OnBitmapSelectedListener() {
                            @Override
                            public void onBitmapSelected(BitmapDrawable drawable) {
                                callback.onDrawableReady(drawable);
                            }
                        });
                        recyclerView.setAdapter(adapter);
                    } else {
                        proLayout.setVisibility(View.GONE);
                        downloadLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            } else {
                proLayout.setVisibility(View.GONE);
                downloadLayout.setVisibility(View.VISIBLE);
            }
        }

        downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String zipPathTail = categories.get(position).zip.substring(categories.get(position).zip.lastIndexOf("/"));
                String zipArchiveName = zipPathTail.substring(1, zipPathTail.length());
                String zipBaseName = zipArchiveName.substring(0, zipArchiveName.lastIndexOf("."));
                // Without a network connection only a toast is shown and nothing is created on
                // disk.
                if (AppState.isNetworkAvailable(requireActivity())) {
                    String filePath = categories.get(position).zip;
                    destFolder = new File(requireActivity().getDataDir() + "/Store/"+categoryMain+"/" + category + "/" + zipBaseName);
                    // Creating the folder first means a listing is returned, so an empty folder
                    // means the pack was never extracted.
                    if (!destFolder.exists()) {
                        destFolder.mkdirs();
                    }
                    File[] fileList = destFolder.listFiles();
                    if (destFolder.exists()) {
                        int len = fileList.length;
                        if (len == 0) {
                            destFolder.getAbsolutePath();
                            destFolder.getAbsolutePath();
                            // The zip is saved beside the folder, for example
                            // .../category/roses.zip, and onComplete extracts into its parent,
                            // .../category. The grid therefore finds the files only if the
                            // archive's entries sit under a top folder with the same name.
                            String path = destFolder.getAbsolutePath() + ".zip";
                            // The dialog cannot be cancelled. unzipFile dismisses it once every
                            // entry has been read, or when unpacking fails.
                            loadingDialog = new Dialog(requireActivity());
                            loadingDialog.setContentView(R.layout.loading_dialog);
                            loadingDialog.setCancelable(false);
                            try {
                                if (!loadingDialog.isShowing()) loadingDialog.show();
                                // Build the download request object
                                DownloadRequest.Builder builder = new DownloadRequest.Builder();
                                // The stored zip path is turned into a download URL by
                                // AppState.url.
                                builder.url(AppState.url(filePath));                      // Download URL
                                builder.maxRetries = 5;                     // Maximum retries
                                TimeUnit unit = TimeUnit.SECONDS;
                                builder.connectTimeoutUnit(unit);           // Connection timeout
                                builder.readTimeoutUnit(unit);              // Read timeout
                                builder.maxConnections = 3;                 // Maximum connections
                                builder.maxDownloadTasks = 1;               // Maximum download tasks
                                if (new File(path).isDirectory()) {
                                    throw new IllegalArgumentException("destinationFilePath cannot be a directory");
                                }
                                builder.destinationFilePath = path;         // Destination file path
                                builder.callback = new PackDownloadCallback();  // Download callback

                                // Needs downloader from onResume; any exception here is swallowed
                                // by the catch below.
                                downloader.enqueue(new DownloadRequest(builder));
                            }catch (Exception e){
                                e.getMessage();
                            }

                        } else {
                            // A non-empty folder counts as already downloaded, so a new download
                            // is never started over it.
                            Toast.makeText(requireActivity(), "Already download this pack", Toast.LENGTH_SHORT).show();
                        }
                    }
                }else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.please_connect_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });

        proLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the purchase screen.
                Intent in = new Intent(requireActivity(), BillingActivity.class);
                startActivity(in);
            }
        });

        return v;
    }

    /**
     * Called from onComplete with the downloaded zip and its parent folder, and uses
     * loadingDialog, set by the download click before the download starts. Every entry is streamed
     * through one 8 KB buffer into files under destFolder. On success the zip is deleted and the
     * grid is rebuilt from the pack folder; on any error inside the loop the stream is closed, the
     * dialog dismissed and the method returns early.
     */
    public final void unzipFile(File zipFile, File destFolder) throws IOException {
        Objects.toString(zipFile);
        Objects.toString(destFolder);
        FileInputStream fis = new FileInputStream(zipFile);
        BufferedInputStream bis = new BufferedInputStream(fis);
        ZipInputStream zis = new ZipInputStream(bis);
        File oldFolder;
        try {
            // Buffer for reading
            byte[] buffer = new byte[8192];
            // The trailing separator makes the prefix check exact: with destination "/a/b", an
            // entry resolving to "/a/bc/x" does not match "/a/b/".
            String destPath = destFolder.getCanonicalPath() + File.separator;
            // Iterate over each entry in the zip file
            ZipEntry zipEntry;
            while ((zipEntry = zis.getNextEntry()) != null) {
                // Get the name of the current entry
                String zipEntryName = zipEntry.getName();
                File extractedFile = new File(destFolder, zipEntryName);
                // Skip entries that would be written outside the destination folder
                if (!extractedFile.getCanonicalPath().startsWith(destPath)) {
                    continue;
                }
                // Directory entries create themselves; file entries create their parent, which
                // covers archives that list files without their folders.
                File parentDir = zipEntry.isDirectory() ? extractedFile : extractedFile.getParentFile();
                // Create parent directory (if needed) and verify success
                if (!parentDir.isDirectory() && !parentDir.mkdirs()) {
                    throw new FileNotFoundException("Failed to ensure directory: " + parentDir.getAbsolutePath());
                }
                if (!zipEntry.isDirectory()) {
                    // Create a FileOutputStream to write the extracted file
                    try (FileOutputStream fos = new FileOutputStream(extractedFile)) {
                        int len;
                        // Read from the zip entry and write to the extracted file
                        while ((len = zis.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                        }
                    }
                }
            }
            zis.close();
            // Dismissed only after every entry is written, so the dialog covers the whole
            // extraction.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Runs only on success.
            zipFile.delete();
            destFolder.getAbsolutePath();
            this.destFolder.getAbsolutePath();
            // Relabels the button even though the next line hides it.
            downloadText.setText(getString(R.string.use_now)+"");
            downloadLayout.setVisibility(View.GONE);
            // Same name derivation as in onCreateView, so both read the same pack folder.
            String zipPathTail = categories.get(position).zip.substring(categories.get(position).zip.lastIndexOf("/"));
            String zipArchiveName = zipPathTail.substring(1, zipPathTail.length());
            String zipBaseName = zipArchiveName.substring(0, zipArchiveName.lastIndexOf("."));
            oldFolder = new File(requireActivity().getDataDir() + "/Store/" + categoryMain + "/" + category + "/" + zipBaseName);
            files = oldFolder.listFiles();
        } catch (Exception e) {
            e.getMessage();
            // If closing fails here, the IOException leaves the method before the dialog is
            // dismissed.
            zis.close();
            loadingDialog.dismiss();
            return;
        }
        // Refills the shared list in place, then gives the grid a new adapter over it.
        imagePaths.clear();
        try {
            for (int j = 0; j < files.length; j++) {
                imagePaths.add(files[j].getAbsolutePath());
            }
            if (oldFolder.exists()) {
                int a = imagePaths.size();
                recyclerView.setLayoutManager(new GridLayoutManager(this.getActivity(), 5));
                TattooAdapter adapter = new TattooAdapter(imagePaths, this.getContext(), new TattooAdapter.OnBitmapSelectedListener() {
                    @Override
                    public void onBitmapSelected(BitmapDrawable drawable) {
                        callback.onDrawableReady(drawable);
                    }
                });
                recyclerView.setAdapter(adapter);
            } else {
                proLayout.setVisibility(View.GONE);
                downloadLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Reacts only to completion; start, progress, pause and cancel do nothing.
     */
    public final class PackDownloadCallback extends DownloadCallback {
        @Override
        public final void onStart() {
        }

        @Override
        public final void onProgress(long bytesDownloaded, long totalBytes) {
            long percent = (bytesDownloaded * 100L) / totalBytes;
        }

        @Override
        public final void onPause() {
        }

        @Override
        public final void onCancel() {
        }

        @Override
        public final void onComplete(String filePath) {
            File zipFile = new File(filePath);  // Downloaded zip file
            // Extracts into the zip's parent folder, the category folder, and not into the pack
            // folder itself.
            File extractedFile = new File(filePath).getParentFile();

            // Extract the pack next to the downloaded zip file
            try {
                unzipFile(zipFile, extractedFile);
            } catch (IOException e) {
                // Only IOException from unzipFile reaches here; errors during extraction are
                // handled inside it.
                e.printStackTrace();
                e.getMessage();
            }
        }
    }
}
