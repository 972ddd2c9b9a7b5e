/*
 * Applies a finished sticker result to the editor. It publishes bitmaps[0] to AppState.bitmap. If
 * isMove is true, it also makes that bitmap ImageEditing.currentBitmap and shows it in the
 * preview. In every case it returns to tab 0, hides the preview and tool panel, and switches
 * menus, then shows the menu and refreshes the buttons 500 ms later.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import app.editor2.StickerDialogFragment;

import norbevel.photoeditor.makeup.face.Activity.ImageEditing;

public final class ImageEditingResultCallback implements StickerDialogFragment.StickerListener {

    public final ImageEditing editing;
    /**
     * Holds the result in slot 0 and is shared by reference with the code that built this
     * callback.
     */
    public final Bitmap[] bitmaps;

    public ImageEditingResultCallback(ImageEditing imageEditing, Bitmap[] bitmaps) {
        editing = imageEditing;
        this.bitmaps = bitmaps;
    }

    @Override
    public void onBitmapReady(boolean isMove) {

        final Bitmap[] bitmap = bitmaps;
        final ImageEditing localImageEditing = editing;

        app.state.AppState.bitmap = bitmap[0];

        // Only a move result replaces the working bitmap and preview; otherwise only
        // AppState.bitmap changes.
        if (isMove) {

            ImageEditing.currentBitmap = bitmap[0];

            localImageEditing.previewImage.setImageBitmap(bitmap[0]);
        }

        localImageEditing.selectTab(0);
        localImageEditing.previewImage.setVisibility(View.GONE);
        localImageEditing.toolPanel.setVisibility(View.GONE);

        localImageEditing.switchMenu(localImageEditing.mainMenu, localImageEditing.subMenu);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                localImageEditing.setMenuVisible(true);
                localImageEditing.updateButtons();
            }
        }, 500L);
    }
}
