// Stand-in for xiaopo's sticker library DrawableSticker: a sticker that shows a drawable.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class DrawableSticker extends Sticker {
    private Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawable == null) {
            return;
        }
        canvas.save();
        canvas.concat(matrix);
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        // Never below 1 here, while the library returns the drawable's intrinsic width as it is.
        return drawable == null ? 0 : Math.max(1, drawable.getIntrinsicWidth());
    }

    @Override
    public int getHeight() {
        return drawable == null ? 0 : Math.max(1, drawable.getIntrinsicHeight());
    }

    @Override
    public void release() {
        drawable = null;
    }
}
