package app.bodyheight;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * The view and the two pictures PressToggleTouchListener switches between: pressedBitmap while
 * held, releasedBitmap otherwise.
 */
public final class CompareImageHolder {
    public ImageView imageView;
    public Bitmap pressedBitmap;
    public Bitmap releasedBitmap;
}
