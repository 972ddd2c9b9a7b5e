package app.editor2;

import android.view.View;

/**
 * Back on the makeup panel: leaves the open category, or closes the panel when none is open.
 */
public final class BackClickListener implements View.OnClickListener {
    public final MakeupDialogFragment fragment;

    public BackClickListener(MakeupDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.onBack();
    }
}
