/*
 * ModelAdapter creates this on each bind with the position bound there. On a tap it reaches the
 * GalleryActivity through the adapter's listener and writes cropUri, selectedPath and the save
 * button's visibility there. It then refreshes the whole grid so the check mark moves.
 */
package app.makeup.ui;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import norbevel.photoeditor.makeup.face.Activity.GalleryActivity;

import java.io.File;
import java.util.Objects;

/**
 * Handles a tap on a gallery thumbnail: marks it as selected and prepares the
 * source uri and crop output path on the owning activity.
 */
public final class ModelItemClickListener implements View.OnClickListener {
    public final ModelAdapter adapter;
    public final int position;

    public ModelItemClickListener(ModelAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @SuppressLint({"NotifyDataSetChanged"})
    public final void onClick(View view) {
        ModelAdapter modelsAdapter = this.adapter;
        ModelAdapter.ModelListener listener = modelsAdapter.listener;
        // With no listener the tap does nothing, and the selection does not change either.
        if (listener != null) {
            int idx = this.position;
            // The selection is recorded before the path check, so a cell that shows the toast
            // still becomes selected.
            modelsAdapter.selectedPosition = idx;
            String path = modelsAdapter.paths.get(idx).getPath();
            GalleryActivity owner = ((GalleryActivity.ModelClickHandler) listener).owner;
            if (path == null) {
                Toast.makeText(owner.getApplicationContext(), "Invalid Image", Toast.LENGTH_SHORT).show();
            } else {
                owner.cropUri = Uri.parse("file://".concat(path));
                String dirPath = owner.getApplicationContext().getFilesDir().getAbsolutePath() + File.separator + "cropedddimag";
                File file = new File(dirPath);
                // If mkdirs fails, the second exists check skips the assignment and selectedPath
                // keeps its previous value.
                if (!file.exists()) {
                    file.mkdirs();
                }
                if (file.exists()) {
                    // Every pick yields the same output path inside that folder, whichever image
                    // was tapped.
                    owner.selectedPath = new File(file.getAbsolutePath(), "crop_image.jpg").getAbsolutePath();
                }
                Objects.toString(owner.cropUri);
                owner.saveButton.setVisibility(View.VISIBLE);
            }
            modelsAdapter.notifyDataSetChanged();
        }
    }
}
