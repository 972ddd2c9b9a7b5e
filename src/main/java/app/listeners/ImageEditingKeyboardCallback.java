/*
 * Closes the text tool once the add-text dialog reports that the keyboard is hidden. It hides the
 * tool panel and switches the menus. After 500 ms it shows the menu, hides the text editing
 * controls and refreshes the buttons. It also forces the soft keyboard shut.
 */
package app.listeners;

import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import app.textdialog.AddTextDialog;

import norbevel.photoeditor.makeup.face.Activity.ImageEditing;

public final class ImageEditingKeyboardCallback implements AddTextDialog.ActionHandler {

    public final boolean isColor;
    public final ImageEditing editing;

    public ImageEditingKeyboardCallback(ImageEditing imageEditing, boolean _isColor) {
        isColor = _isColor;
        editing = imageEditing;
    }

    @Override
    public void onKeyboardHidden() {

        final ImageEditing localImageEditing = editing;

        // Hidden at once, while the menu returns only after the delay below.
        localImageEditing.toolPanel.setVisibility(View.GONE);

        localImageEditing.switchMenu(localImageEditing.mainMenu, localImageEditing.subMenu);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                localImageEditing.setMenuVisible(true);
                localImageEditing.textEditor.hideEditingControls();
                localImageEditing.updateButtons();
            }
        }, 500L);

        // The decor view's token identifies this window, so the keyboard is closed even when no
        // single view has focus.
        localImageEditing.inputMethodManager.hideSoftInputFromWindow(
                localImageEditing.getWindow().getDecorView().getWindowToken(), 0);

        // ALWAYS_HIDDEN keeps the keyboard closed when the window gets input focus again later.
        localImageEditing.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
