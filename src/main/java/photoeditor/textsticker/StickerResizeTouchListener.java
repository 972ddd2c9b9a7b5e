/*
 * Resizes a sticker while its scale handle is dragged. ACTION_DOWN records the raw screen touch
 * point and the sticker's current width in the shared TextStickerView fields. Each ACTION_MOVE
 * projects the drag onto the sticker's rotated horizontal axis and grows the width by twice that
 * amount. It then derives the height from the minWidth:minHeight ratio and writes both into the
 * sticker's layout params.
 */
package photoeditor.textsticker;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public final class StickerResizeTouchListener implements View.OnTouchListener {
    public final TextStickerView sticker;

    public StickerResizeTouchListener(TextStickerView sticker) {
        this.sticker = sticker;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int x = (int) motionEvent.getRawX();
        int y = (int) motionEvent.getRawY();

        sticker.layoutParams = (RelativeLayout.LayoutParams) sticker.self.getLayoutParams();

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                sticker.self.invalidate();
                // Raw screen coordinates are stored, so later moves are measured from this exact
                // press point.
                sticker.touchOffsetX = x;
                sticker.touchOffsetY = y;
                sticker.startWidth = sticker.self.getWidth();

                int[] location = new int[2];
                sticker.self.getLocationOnScreen(location);
                int widthin = sticker.layoutParams.leftMargin;
                break;
            }
            case MotionEvent.ACTION_MOVE: {

                float angle = (float) Math.toDegrees(Math.atan2(y - sticker.touchOffsetY, x - sticker.touchOffsetX));
                if (angle < 0) {
                    angle += 360;
                }

                int dx = x - sticker.touchOffsetX;
                int dy = y - sticker.touchOffsetY;
                double distance = Math.sqrt(dx * dx + dy * dy);
                // Subtracting the view's rotation measures the drag along the sticker's own axis:
                // with rotation 90 and a straight-down drag (angle 90), cos 0 is 1, so deltaWidth
                // equals the full distance.
                int deltaWidth = (int) (Math.cos(Math.toRadians(angle - sticker.self.getRotation())) * distance);
                int deltaHeight = (int) (Math.sin(Math.toRadians(angle - sticker.self.getRotation())) * distance);

                // Width changes by twice the projected drag; for example, startWidth 200 and a 30
                // px projection give 260.
                int newWidth = sticker.startWidth + 2 * deltaWidth;

                int minResizeWidth = sticker.minWidth - (sticker.minWidth / 2);
                if (newWidth < minResizeWidth) {
                    newWidth = minResizeWidth;
                }

                // Height keeps the minWidth:minHeight ratio, so minWidth must be nonzero. For
                // example, minWidth 100, minHeight 40 and newWidth 260 give a height of 104.
                int newHeight = (newWidth * sticker.minHeight) / sticker.minWidth;

                // Set minimum size restrictions
                if (newWidth < sticker.minWidth) {
                    newWidth = sticker.minWidth;
                }
                if (newHeight < sticker.minHeight) {
                    newHeight = sticker.minHeight;
                }

                sticker.layoutParams.width = newWidth;
                sticker.layoutParams.height = newHeight;

                sticker.self.setLayoutParams(sticker.layoutParams);
                // Fires the sticker's long-click handling on every resize step.
                sticker.self.performLongClick();
                break;
            }
        }
        // Returning true keeps this handle receiving the rest of the gesture's events.
        return true;
    }
}
