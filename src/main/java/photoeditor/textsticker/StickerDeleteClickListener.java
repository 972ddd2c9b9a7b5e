/*
 * Removes a text sticker from its parent RelativeLayout when its close button is clicked, after
 * first firing a click on that parent.
 */
package photoeditor.textsticker;

import android.view.View;
import android.widget.RelativeLayout;

public final class StickerDeleteClickListener implements View.OnClickListener {
    public final TextStickerView sticker;

    public StickerDeleteClickListener(TextStickerView sticker) {
        this.sticker = sticker;
    }

    @Override
    public void onClick(View v) {
        // The parent is cached in the shared parentLayout field and must still be attached, since
        // the click and the removal both go through it.
        sticker.parentLayout = (RelativeLayout) sticker.getParent();
        sticker.parentLayout.performClick();
        sticker.parentLayout.removeView(sticker.self);
    }

}
