/*
 * Handles the done button of the makeup panel. If an item's options are open, it collapses them,
 * calls clearLayer with true, activates the current EditTool and sets skipRestore; otherwise it
 * hands over to onBack. The button is disabled at once and re-enabled 500 ms later by
 * ReenableDoneRunnable, so rapid taps cannot run it twice.
 */
package app.editor2;

import android.os.Handler;
import android.view.View;

import norbevel.photoeditor.makeup.face.R;

import app.listeners.MakeupApplier;

public final class PanelDoneClickListener implements View.OnClickListener {
    public final MakeupDialogFragment fragment;

    public PanelDoneClickListener(MakeupDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        MakeupDialogFragment f = this.fragment;
        f.doneButton.setClickable(false);
        new Handler().postDelayed(new ReenableDoneRunnable(this), 500L);
        if (f.lipLayout.getVisibility() == View.VISIBLE) {
            f.titleText.setText(f.getString(R.string.makeup));
            f.itemsLayout.setVisibility(View.GONE);
            new Handler().postDelayed(new HideDoneOptionsRunnable(this), 300L);
            f.toggleSeekbar(false);
            // true makes the next menu pick skip its clearLayer call on this item; that pick then
            // resets the flag.
            f.skipRestore = true;
            MakeupDialogFragment.EditorOptionSelector l = f.listener;
            if (l != null) {
                String item = f.selectedItem;
                ((MakeupApplier) l).clearLayer(item, true);
            }
            MakeupDialogFragment.EditTool editTool = f.callback;
            if (editTool != null) {
                // Done is the only path that passes true here; close, onBack and menu picks pass
                // false.
                editTool.setActive(true);
            }
            f.originalButton.setOnTouchListener(f.touchListener);
            return;
        }
        f.onBack();
    }
}
