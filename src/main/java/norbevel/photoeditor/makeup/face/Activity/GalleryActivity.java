/*
 * Lets the user pick a photo and send it to an editor. onCreate reads the device image store once
 * to build an album list whose first entry stands for all images. It then starts BucketCountTask
 * to fill in per-album counts in the background and refresh the album adapter. It also lists
 * sample model pictures from the app data folder and sets up a bottom banner. ImageListTask loads
 * the images of the album named by bucketId into imageGrid. startCrop sends an image to UCrop at
 * an 11:16 ratio, and onActivityResult opens the editor chosen by editType, passing the
 * selectedPath field.
 */
package norbevel.photoeditor.makeup.face.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.GalleryClickListener;
import app.listeners.GallerySpanSizeLookup;
import app.makeup.ui.FolderAdapter;
import app.makeup.ui.GalleryAdapter;
import app.makeup.ui.ModelAdapter;

import ads2.AdConfig;

import norbevel.photoeditor.makeup.face.Model.BeacketBean;
import norbevel.photoeditor.makeup.face.NewAds.ads.bannerAds.BannerAdView;
import norbevel.photoeditor.makeup.face.R;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import base.BaseActivity;

import app.state.AppState;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class GalleryActivity extends BaseActivity {
    public RecyclerView albumList, imageGrid, modelRecyclerView;
    public GridLayoutManager albumLayoutManager, imageLayoutManager;
    /**
     * Paths shown in imageGrid; ImageListTask replaces the whole list object rather than editing
     * it in place.
     */
    public ArrayList<Object> imagePaths = new ArrayList<>();
    public TextView saveButton, titleText;
    public ModelAdapter modelAdapter;
    public String adUnitId = "";
    /**
     * True only until the first cursor row in onCreate, which is the row that also builds the "All
     * Images" entry.
     */
    public boolean firstBucket =true;
    /**
     * Album entries for albumList: when the store has any image, index 0 is "All Images", followed
     * by one BeacketBean per named row and then deduplicated.
     */
    public ArrayList<Object> albumItems = new ArrayList<>();
    public FolderAdapter albumAdapter;
    public GalleryAdapter imageAdapter;
    /**
     * Value of the "Key" extra, 0 if absent; it is forwarded to ImageEditing as "key_main".
     */
    public int mainKey;
    public RelativeLayout modelLayout;
    /**
     * selectedPath is what the editors receive after a crop; bucketId picks the album that
     * ImageListTask queries, and the empty string means all images.
     */
    public String selectedPath, bucketId="";
    /**
     * Taken from the "Key_tattoo" extra; it decides which editor opens once cropping succeeds.
     */
    public String adPlacement = "",editType;

    /**
     * Sample model pictures from the app data folder, added in the reverse of listFiles order.
     */
    public final ArrayList<File> modelFiles = new ArrayList<>();

    public Uri cropUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mainKey = getIntent().getIntExtra("Key",0);
        editType = getIntent().getStringExtra("Key_tattoo");

        imageGrid = findViewById(R.id.gridViewImage);
        albumList = findViewById(R.id.gridViewListAlbum);
        titleText = findViewById(R.id.txt_title);
        saveButton = findViewById(R.id.img_save);
        // The save button starts hidden, and onBackPressed hides it again when leaving the image
        // grid.
        saveButton.setVisibility(View.GONE);

        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Each row gives an image path, album id, album name and image id; no filter or sort order
        // is passed, so rows arrive in the provider's order.
        Cursor cursor = getContentResolver().query(uri, new String[]{"_data", "bucket_id", "bucket_display_name", "_id"}, null, null, null);

        this.albumItems = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The first row also produces the "All Images" entry
                if (this.firstBucket) {
                    this.firstBucket = false;
                    // The cover is the first row's image, and the count is the cursor's total row
                    // count. "All Images" therefore counts every image, including rows with no
                    // album name.
                    String firstImagePath = cursor.getString(cursor.getColumnIndex("_data"));
                    BeacketBean allImages = new BeacketBean();
                    allImages.id = "";
                    allImages.name = "All Images";
                    allImages.cover = firstImagePath;
                    allImages.imageId = "";
                    allImages.count = cursor.getCount();
                    this.albumItems.add(allImages);
                }
                int bucketIdIndex = cursor.getColumnIndex("bucket_id");
                int bucketNameIndex = cursor.getColumnIndex("bucket_display_name");
                int imagePathIndex = cursor.getColumnIndex("_data");
                String string = cursor.getString(bucketIdIndex);
                String string2 = cursor.getString(bucketNameIndex);
                String rowImagePath = cursor.getString(imagePathIndex);
                BeacketBean beacketBean = new BeacketBean();
                beacketBean.id = string;
                beacketBean.name = string2;
                beacketBean.cover = rowImagePath;
                // The count starts at 0 and is filled in later by BucketCountTask; the cover is
                // this row's image.
                beacketBean.count = 0;
                beacketBean.imageId = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                // Rows without an album name are left out of the album list but are still counted
                // in "All Images".
                if (beacketBean.name != null) {
                    beacketBean.isCameraBucket = false;
                    beacketBean.isImages = "IMAGES";
                    this.albumItems.add(beacketBean);
                }

            }

            cursor.close();
            // Drop duplicate buckets while keeping their order
            Set hashSet = new LinkedHashSet(this.albumItems.size());
            // Which entries count as duplicates depends on BeacketBean's equals and hashCode;
            // LinkedHashSet keeps the first of each in its original position.
            hashSet.addAll(this.albumItems);
            this.albumItems.clear();
            this.albumItems.addAll(hashSet);
        }

        albumLayoutManager = new GridLayoutManager(this, 1);
        albumAdapter = new FolderAdapter(this, albumItems, new GalleryCallback(this));
        saveButton.setOnClickListener(new GalleryClickListener(this));
        albumLayoutManager.setSpanSizeLookup(new GallerySpanSizeLookup(this));
        albumList.setLayoutManager(albumLayoutManager);
        albumList.setAdapter(albumAdapter);
        // This runs after the adapter is attached, so albums hold count 0 until the task's
        // onPostExecute notifies the adapter.
        new BucketCountTask().execute(new Void[0]);

        modelLayout = findViewById(R.id.model_rl);
        modelRecyclerView = findViewById(R.id.model_rv);
        modelAdapter = new ModelAdapter(GalleryActivity.this, modelFiles, new ModelClickHandler(this));
        modelRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        modelRecyclerView.setAdapter(modelAdapter);


        // Models are read from the TnvBodyFaceEditor folder under the app data directory
        // (getDataDir needs API 24). listFiles returns null when the folder does not exist.
        File modelFolder = new File(getDataDir() + "/TnvBodyFaceEditor");
        File[] list = modelFolder.listFiles();
        if (list != null) {
            // The listing is walked backwards, so modelFiles holds entries in the reverse of
            // listFiles order, which the platform does not define.
            for (int i = list.length - 1; i >= 0; i--) {
                String filePath = list[i].toString();

                File file = new File(filePath);
                long length = file.length();

                // Only files larger than 1 KB whose path contains ".jpg", ".png" or ".jpeg" are
                // kept. The test is a case-sensitive substring check, so "a.PNG" is skipped.
                if (length > 1024) {
                    if (file.toString().contains(".jpg") || file.toString().contains(".png") || file.toString().contains(".jpeg")) {
                        this.modelFiles.add(new File(filePath));
                    }
                }

                System.out.println(filePath);
            }
        } else {
            System.out.println("Empty Folder");
        }

        // Both ad fields hold the same banner id; loadBanner is given adUnitId.
        adUnitId = AdConfig.bannerId;
        adPlacement = AdConfig.bannerId;

        FrameLayout relativeLayout = findViewById(R.id.relative_bottom1);
        // The banner area is hidden for premium users, when AppState disallows ads, or when no
        // banner id is set; only otherwise is a banner loaded into bannerView.
        if (AppState.isPremium) {
            relativeLayout.setVisibility(View.GONE);
        }else {
            if(AppState.canShowAds(GalleryActivity.this)) {
                if (!AdConfig.bannerId.equals("")) {
                    BannerAdView bannerAdView = findViewById(R.id.bannerView);
                    bannerAdView.loadBanner(this,adUnitId,new GalleryBannerCallback());
                } else {
                    relativeLayout.setVisibility(View.GONE);
                }
            }else {
                relativeLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppState.onScreenResumed(this);
    }


    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only UCrop's request code is handled here.
        if (i2 == RESULT_OK && i == UCrop.REQUEST_CROP) {
            // The output URI is only checked for null; the editors receive selectedPath, not this
            // URI.
            Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
            if (output != null) {
                // Both cached AppState edit values are cleared before an editor is chosen, even
                // when editType matches no branch.
                AppState.cachedEditResult =null;
                AppState.cachedEditSource = null;
                // editType must be non-null here. "tattoo", "dressup" and "abs" open
                // TattooActivity with editType as "keyyy". The filter, refine and "Edit" values
                // open ImageEditing with mainKey and a "keyyy11" label, and "Edit" sends "aaa".
                // Any other value opens nothing.
                if (editType.equals("tattoo")){
                    Intent intent1 = new Intent(GalleryActivity.this, TattooActivity.class);
                    intent1.putExtra("selected_path", selectedPath);
                    intent1.putExtra("keyyy",editType);
                    startActivity(intent1);
                }else if (editType.equals("dressup")){
                    Intent intent1 = new Intent(GalleryActivity.this, TattooActivity.class);
                    intent1.putExtra("selected_path", selectedPath);
                    intent1.putExtra("keyyy",editType);
                    startActivity(intent1);
                }else if (editType.equals("abs")){
                    Intent intent1 = new Intent(GalleryActivity.this, TattooActivity.class);
                    intent1.putExtra("selected_path", selectedPath);
                    intent1.putExtra("keyyy",editType);
                    startActivity(intent1);
                }else if (editType.equals(getString(R.string.filter))){
                    Intent intent1 = new Intent(GalleryActivity.this, ImageEditing.class);
                    intent1.putExtra("selected_path", selectedPath);
                    intent1.putExtra("key_main",mainKey);
                    intent1.putExtra("keyyy11",getString(R.string.filter));
                    startActivity(intent1);
                }else if (editType.equals(getString(R.string.refine))){
                    Intent intent1 = new Intent(GalleryActivity.this, ImageEditing.class);
                    intent1.putExtra("selected_path", selectedPath);
                    intent1.putExtra("key_main",mainKey);
                    intent1.putExtra("keyyy11",getString(R.string.refine));
                    startActivity(intent1);
                }else if (editType.equals("Edit")){
                    Intent intent1 = new Intent(GalleryActivity.this, ImageEditing.class);
                    intent1.putExtra("selected_path", selectedPath);
                    intent1.putExtra("key_main",mainKey);
                    intent1.putExtra("keyyy11","aaa");
                    startActivity(intent1);
                }

            }
        } else if (i2 == UCrop.RESULT_ERROR) {
            Throwable error = (Throwable) intent.getSerializableExtra(UCrop.EXTRA_ERROR);
            error.getMessage();
            Toast.makeText(getApplicationContext(), "Invalid Image", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The sample-model grid's listener: a tapped model picture becomes the image to crop.
     */
    public static final class ModelClickHandler implements ModelAdapter.ModelListener {
        public final GalleryActivity owner;

        public ModelClickHandler(GalleryActivity owner) {
            this.owner = owner;
        }
    }

    /**
     * Loads the image paths for the current bucketId off the main thread, then builds imageGrid's
     * three-column adapter; bucketId must be set before execute because doInBackground reads it.
     */
    public final class ImageListTask extends AsyncTask<Void, Void, Void> {
        public final GalleryActivity gallery = GalleryActivity.this;

        public ImageListTask() {
        }


        public void onPreExecute() {
            super.onPreExecute();
            // The list is replaced here and again in doInBackground; neither step clears the old
            // list object.
            imagePaths = new ArrayList();
        }


        public Void doInBackground(Void... voids) {
            ArrayList arrayList = new ArrayList();
            String[] strArr = {MediaStore.Images.ImageColumns.DATA};
            Cursor query;
            // An empty bucketId queries every image, newest first by date_modified. Otherwise a
            // bound bucket_id argument limits the query to one album, with the same ordering.
            if (GalleryActivity.this.bucketId.equals("")) {
                query = GalleryActivity.this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, strArr, null, null, "date_modified DESC");
                while (query.moveToNext()) {
                    String string = query.getString(query.getColumnIndex("_data"));
                    arrayList.add(string);
                }
                query.close();
            } else {
                query = GalleryActivity.this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, strArr, MediaStore.Images.ImageColumns.BUCKET_ID + " =?", new String[]{GalleryActivity.this.bucketId}, "date_modified DESC");
                while (query.moveToNext()) {
                    String string = query.getString(query.getColumnIndex("_data"));
                    arrayList.add(string);
                }
                query.close();
            }
            // Assigned on the worker thread; onPostExecute reads it afterwards on the main thread.
            GalleryActivity.this.imagePaths = arrayList;
            return null;
        }


        public void onPostExecute(Void voids) {
            super.onPostExecute(voids);
            // Each run builds a new layout manager and adapter instead of updating the existing
            // adapter.
            imageLayoutManager = new GridLayoutManager(GalleryActivity.this, 3);
            imageAdapter = new GalleryAdapter(GalleryActivity.this, imagePaths, new GalleryItemCallback(this));
            imageLayoutManager.setSpanSizeLookup(new GallerySpanLookup(this));
            imageGrid.setLayoutManager(imageLayoutManager);
            imageGrid.setAdapter(imageAdapter);
        }
    }


    /**
     * Runs one bucket_id query per album and writes the row count into that album's BeacketBean,
     * then refreshes albumList on the main thread.
     */
    public final class BucketCountTask extends AsyncTask<Void, Void, Void> {
        public BucketCountTask() {
        }

        public Void doInBackground(Void... voids) {
            String[] strArr = { MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media._ID };
            // Index 0 is the "All Images" entry, which already has its count
            int i = 1;
            // Size is read on each pass, over the list that onCreate finished building before it
            // started this task.
            while (i < GalleryActivity.this.albumItems.size()) {
                if ((GalleryActivity.this.albumItems.get(i) instanceof BeacketBean)) {
                    BeacketBean beacketBean = (BeacketBean) GalleryActivity.this.albumItems.get(i);
                    Cursor query = GalleryActivity.this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, strArr, "bucket_id =?", new String[]{ beacketBean.id }, "date_modified DESC");
                    if (query != null) {
                        // Albums whose query returns no rows keep count 0. For example, an album
                        // matching 12 rows gets count 12, written on the same bean and set back at
                        // index i.
                        if (query.getCount() > 0) {
                            beacketBean = (BeacketBean) GalleryActivity.this.albumItems.get(i);
                            beacketBean.count = query.getCount();
                            GalleryActivity.this.albumItems.set(i, beacketBean);
                        }
                        query.close();
                    }
                }
                i++;
            }
            return null;
        }

        public void onPostExecute(Void voids) {
            super.onPostExecute(voids);
            RecyclerView.Adapter adapter = GalleryActivity.this.albumAdapter;
            if (adapter != null) {
                // The adapter is notified only here, after every count has been written, so the
                // counts appear all at once.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While the image grid is showing, Back returns to the album list and model section and
        // resets the title. From the album list, Back closes the activity as usual.
        if (imageGrid.getVisibility() == View.VISIBLE){
            imageGrid.setVisibility(View.GONE);
            albumList.setVisibility(View.VISIBLE);
            modelLayout.setVisibility(View.VISIBLE);
            titleText.setText("Select Image");
            saveButton.setVisibility(View.GONE);
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Opens UCropActivity for a result, with uri as input and destinationImage parsed as the
     * output URI, fixed to an 11:16 width-to-height ratio. UCrop.REQUEST_CROP is what
     * onActivityResult matches.
     */
    public void startCrop(Uri uri, String destinationImage) {
        try {
            Uri parse = Uri.parse(destinationImage);

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable(UCrop.EXTRA_INPUT_URI, uri);
            bundle.putParcelable(UCrop.EXTRA_OUTPUT_URI, parse);
            bundle.putFloat(UCrop.EXTRA_ASPECT_RATIO_X, 11);
            bundle.putFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 16);

            intent.setClass(this, UCropActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, UCrop.REQUEST_CROP);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Please try again", Toast.LENGTH_SHORT).show();
        }
    }
}
