/*
 * Handles the close button of the makeup panel. If an item's options are open, it collapses them
 * and discards that item's edit without finishing it; otherwise it hands over to onBack. The
 * button is disabled at once and re-enabled 500 ms later by ReenableCloseRunnable, so rapid taps
 * cannot run the close twice.
 */
package app.editor2;

import android.os.Handler;
import android.view.View;

import norbevel.photoeditor.makeup.face.R;

import app.listeners.MakeupApplier;

public final class CloseClickListener implements View.OnClickListener {
    public final MakeupDialogFragment fragment;

    public CloseClickListener(MakeupDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        MakeupDialogFragment f = this.fragment;
        f.closeButton.setClickable(false);
        // The delay is counted from this tap, not from when the collapse ends.
        new Handler().postDelayed(new ReenableCloseRunnable(this), 500L);
        if (f.lipLayout.getVisibility() == View.VISIBLE) {
            f.titleText.setText(f.getString(R.string.makeup));
            f.itemsLayout.setVisibility(View.GONE);
            new Handler().postDelayed(new HideOptionsRunnable(this), 300L);
            f.toggleSeekbar(false);
            // Unlike done, this leaves skipRestore false, so the next menu pick calls clearLayer
            // on this same item once more.
            f.skipRestore = false;
            MakeupDialogFragment.EditorOptionSelector l = f.listener;
            if (l != null) {
                String item = f.selectedItem;
                ((MakeupApplier) l).clearLayer(item, false);
            }
            MakeupDialogFragment.EditTool editTool = f.callback;
            if (editTool != null) {
                editTool.setActive(false);
            }
            f.originalButton.setOnTouchListener(f.touchListener);
            return;
        }
        f.onBack();
    }
}
