package norbevel.photoeditor.makeup.face.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.xiaopo.flying.sticker.StickerView;

import app.listeners.BitmapProcessor;
import app.listeners.ImageEditingBackClick;
import app.state.AppState;
import base.BaseActivity;
import norbevel.photoeditor.makeup.face.R;
import norbevel.photoeditor.makeup.face.photoview.PhotoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * The editor screen. It loads the cropped photo that GalleryActivity hands in, fits it into the
 * canvas through BitmapProcessor, shows it in photoView and saves the photo frame as a PNG.
 */
public class ImageEditing extends BaseActivity {

    /** The photo being edited, as prepared for the canvas. */
    public static Bitmap currentBitmap;

    public Bitmap workingBitmap;
    public PhotoView photoView;
    public StickerView stickerView;
    /** The area the photo is fitted into. */
    public View canvasView;
    /** The frame sized to the photo that holds it and its overlays; the save captures it. */
    public View mainView;
    public View filterPanel;
    public Dialog progressDialog;
    public int targetWidth;
    public int targetHeight;
    public int scaledWidth;
    public int scaledHeight;
    /** Extra "keyyy11": the tool to open on load (filter, refine) or "aaa" for none. */
    public String currentTool;
    /** Extra "key_main": the home tile that opened the editor. */
    public int mainKey;
    public long lastClickTime;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_image_editing);
        final String path = getIntent().getStringExtra("selected_path");
        mainKey = getIntent().getIntExtra("key_main", 0);
        currentTool = getIntent().getStringExtra("keyyy11");
        canvasView = findViewById(R.id.rel_canvas);
        mainView = findViewById(R.id.main_frameView);
        photoView = findViewById(R.id.photo_view);
        stickerView = findViewById(R.id.stickerview);
        filterPanel = findViewById(R.id.li_recyclerview);
        findViewById(R.id.iv_back).setOnClickListener(new ImageEditingBackClick(this));
        findViewById(R.id.img_save).setOnClickListener(new ImageEditingClickListener(this));
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.please_wait));
        dialog.setCancelable(false);
        progressDialog = dialog;
        // The targets are the canvas size, known once it is laid out; ScaleRunnable divides by them.
        canvasView.post(new Runnable() {
            @Override
            public void run() {
                targetWidth = canvasView.getWidth();
                targetHeight = canvasView.getHeight();
                new BitmapProcessor(ImageEditing.this, BitmapFactory.decodeFile(path)).run();
            }
        });
    }

    /**
     * Scales the bitmap to fit targetWidth x targetHeight, keeping its aspect ratio, into a mutable
     * copy.
     */
    public Bitmap prepareBitmap(Bitmap bitmap) {
        float scale = Math.min((float) targetWidth / bitmap.getWidth(), (float) targetHeight / bitmap.getHeight());
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * Shows the bitmap in photoView and closes the progress dialog. With fitView the view takes
     * the bitmap's size, so the photo frame wraps the photo exactly.
     */
    public void setPreview(Bitmap bitmap, boolean fitView) {
        photoView.setImageBitmap(bitmap);
        if (fitView) {
            photoView.getLayoutParams().width = bitmap.getWidth();
            photoView.getLayoutParams().height = bitmap.getHeight();
            photoView.requestLayout();
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** Opens the filter tool on the loaded photo; the tool joins with its own issue. */
    public void showFilterPanel() {
    }

    /** Opens the body refine tool on the loaded photo; the tool joins with its own issue. */
    public void showRefinePanel() {
    }

    /**
     * Captures the photo frame on the UI thread, writes it as a PNG into the saved-images folder,
     * scans it, then opens ShareSaveActivity with the full path.
     */
    public final class SaveTask extends AsyncTask<String, Integer, Boolean> {
        public Bitmap frameBitmap;
        public String savedPath;

        public SaveTask() {
        }

        @Override
        public void onPreExecute() {
            progressDialog.show();
            frameBitmap = Bitmap.createBitmap(mainView.getWidth(), mainView.getHeight(), Bitmap.Config.ARGB_8888);
            mainView.draw(new Canvas(frameBitmap));
        }

        @Override
        public Boolean doInBackground(String... strArr) {
            File folder = new File(AppState.savedFolderPath);
            if (!folder.exists() && !folder.mkdirs()) {
                return false;
            }
            savedPath = new File(folder, new Date().getTime() + ".png").getPath();
            try {
                FileOutputStream out = new FileOutputStream(savedPath);
                frameBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            // Registers the new file with the media store so gallery apps list it.
            MediaScannerConnection.scanFile(ImageEditing.this, new String[]{savedPath}, null, null);
            return true;
        }

        @Override
        public void onPostExecute(Boolean saved) {
            progressDialog.dismiss();
            if (saved) {
                // "imagemain" tells ShareSaveActivity that fileName is a full path.
                Intent intent = new Intent(ImageEditing.this, ShareSaveActivity.class);
                intent.putExtra("fileName", savedPath);
                intent.putExtra("name", "imagemain").putExtra("isFromSave", true);
                startActivity(intent);
            }
        }
    }
}
