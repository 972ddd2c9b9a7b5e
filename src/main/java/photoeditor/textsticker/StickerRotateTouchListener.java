/*
 * Rotates a sticker around its own center while its rotate handle is dragged. Touches are
 * converted to the parent layout's coordinates. ACTION_DOWN stores the start rotation, the center
 * taken from the layout margins, and the touch vector from that center, with y flipped so up is
 * positive. Each ACTION_MOVE turns the angle between that first vector and the current one into
 * rotation added to the start value.
 */
package photoeditor.textsticker;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public final class StickerRotateTouchListener implements View.OnTouchListener {
    public final TextStickerView sticker;

    public StickerRotateTouchListener(TextStickerView sticker) {
        this.sticker = sticker;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int x;
        int y;

        sticker.layoutParams = (RelativeLayout.LayoutParams) sticker.self.getLayoutParams();

        sticker.parentLayout = (RelativeLayout) sticker.getParent();
        int[] location = new int[2];
        sticker.parentLayout.getLocationOnScreen(location);
        x = (int) motionEvent.getRawX() - location[0];
        y = (int) motionEvent.getRawY() - location[1];

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                sticker.self.invalidate();
                sticker.startRotation = sticker.self.getRotation();
                sticker.centerX = sticker.layoutParams.leftMargin + sticker.getWidth() / 2;
                sticker.centerY = sticker.layoutParams.topMargin + sticker.getHeight() / 2;
                sticker.touchOffsetX = (x - sticker.centerX);
                sticker.touchOffsetY = (sticker.centerY - y);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int newcenter_x = sticker.centerX;
                int n = sticker.touchOffsetY;
                int s = sticker.touchOffsetX;
                double ar1 = Math.atan2(n, s);
                double ar2 = Math.atan2(sticker.centerY - y, x - newcenter_x);
                // A start vector at 0 degrees and a current one at -90 degrees (pointer moved
                // below the center) give 90. A clockwise drag therefore adds positive, clockwise
                // rotation.
                int angle = (int) (Math.toDegrees(ar1) - Math.toDegrees(ar2));
                if (angle < 0) {
                    angle = 360 + angle;
                }
                // The modulo keeps the result under 360; for example, a start of 300 plus 90 gives
                // 30.
                sticker.self.setRotation(((sticker.startRotation + angle) % 360));
                break;
            }
        }
        return true;
    }
}
