package norbevel.photoeditor.makeup.face.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.crop.PhotoViewAttacher;

/**
 * The editor's photo view. ImageEditing sizes it to the prepared bitmap, so the photo shows
 * pixel for pixel and the image matrix maps view points to bitmap points. Its attacher zooms and
 * pans the photo and hands touches to the body tools' drag and brush hooks.
 */
public class PhotoView extends AppCompatImageView {

    public PhotoViewAttacher attacher;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attacher = new PhotoViewAttacher(this);
    }

    public PhotoViewAttacher getAttacher() {
        return attacher;
    }

    public float getMinimumScale() {
        return attacher.minimumScale;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        refit();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        refit();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        refit();
    }

    /** The super constructor sets a drawable before the attacher exists. */
    private void refit() {
        if (attacher != null) {
            attacher.update();
        }
    }
}
