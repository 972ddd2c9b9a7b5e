// Stand-in for the GPU image-filter library (see EditPipeline): a filter that takes a second bitmap.
package app.pipeline;

import android.graphics.Bitmap;

public abstract class Layer {
    public Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Returns a new bitmap: source filtered with this layer's bitmap. */
    public abstract Bitmap apply(Bitmap source);
}
