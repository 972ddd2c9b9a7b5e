package app.editor2;

import android.graphics.Bitmap;

import app.makeup.ui.FilterTypeAdapter;

/**
 * Category click listener. It keeps the fragment and the 100-pixel-wide thumbnail the category
 * filters are previewed on.
 */
public final class TextFilterClickListener implements FilterTypeAdapter.FilterTypeListener {
    public final TextEditFragment2 textFragment;

    public final Bitmap bitmap;

    public TextFilterClickListener(TextEditFragment2 textFragment2, Bitmap bitmap) {
        this.textFragment = textFragment2;
        this.bitmap = bitmap;
    }
}
