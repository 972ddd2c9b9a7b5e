/*
 * Handles a tap on a gallery thumbnail. It records the tapped position as the adapter's selection
 * and tries to decode the item's path as a bitmap. On failure it shows an "Invalid Image" toast;
 * on success it stores the file URI and a crop output path on GalleryActivity and shows its save
 * button. Either way the adapter is then fully rebound. Nothing happens when the adapter's
 * listener is null.
 */
package app.makeup.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import norbevel.photoeditor.makeup.face.Activity.GalleryActivity;
import norbevel.photoeditor.makeup.face.Activity.GalleryItemCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public final class PhotoClickListener implements View.OnClickListener {
    public final GalleryAdapter adapter;
    /**
     * The position captured when the row was bound; it is not read again at tap time.
     */
    public final int position;

    public PhotoClickListener(GalleryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onClick(View v) {

        ArrayList<Object> photoPaths = adapter.items;
        int pos = position;

        Object obj = photoPaths.get(pos);

        Objects.toString(obj);

        GalleryAdapter.GalleryItemListener photoListener = adapter.listener;

        if (photoListener != null) {

            adapter.selectedPosition = pos;

            GalleryItemCallback callback = (GalleryItemCallback) photoListener;

            // The item's string form is treated as a file path, and decodeFile returns null when
            // the file is missing or cannot be decoded.
            Bitmap bitmap = BitmapFactory.decodeFile(String.valueOf(obj));

            Objects.toString(bitmap);

            Objects.toString(obj);

            GalleryActivity.ImageListTask task = callback.owner;

            if (bitmap == null) {
                Toast.makeText(task.gallery.getApplicationContext(), "Invalid Image", Toast.LENGTH_SHORT).show();

            } else {
                task.gallery.cropUri = Uri.parse("file://" + obj);

                GalleryActivity activity = task.gallery;
                StringBuilder sb = new StringBuilder();

                String cropDirPath = sb.append(activity.getApplicationContext().getFilesDir().getAbsolutePath()).append(File.separator).append("cropedddimag").toString();

                File dir = new File(cropDirPath);

                if (!dir.exists()) {
                    dir.mkdirs();
                }

                // selectedPath is set only if the folder exists after mkdirs; if creation fails,
                // the previous value stays.
                if (dir.exists()) {

                    File file = new File(dir.getAbsolutePath(), "crop_image.jpg");

                    activity.selectedPath = file.getAbsolutePath();
                }

                activity.saveButton.setVisibility(View.VISIBLE);
            }

            adapter.notifyDataSetChanged();
        }
    }

}
