package norbevel.photoeditor.makeup.face.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The editor's photo view. ImageEditing sizes it to the prepared bitmap, so the photo shows
 * pixel for pixel and the image matrix maps view points to bitmap points.
 */
public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
