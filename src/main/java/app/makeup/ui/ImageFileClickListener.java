/*
 * Handles a tap on a TattooAdapter row. It decodes the file at the tapped path into an ARGB_8888
 * bitmap, wraps it in a BitmapDrawable using the adapter's resources, and hands it to the
 * adapter's listener. The position is fixed when the listener is created at bind time.
 */
package app.makeup.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;

public final class ImageFileClickListener implements View.OnClickListener {
    private final TattooAdapter adapter;
    private final int position;

    public ImageFileClickListener(TattooAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        TattooAdapter tattooAdapter = adapter;
        String imgPath = new File(tattooAdapter.paths.get(this.position)).getAbsolutePath();

        Bitmap decodedBitmap = null;

        try {
            File f = new File(imgPath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            try (FileInputStream in = new FileInputStream(f)) {
                decodedBitmap = BitmapFactory.decodeStream(in, null, options);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        BitmapDrawable d = new BitmapDrawable(adapter.context.getResources(), decodedBitmap);
        adapter.listener.onBitmapSelected(d);

    }
}
