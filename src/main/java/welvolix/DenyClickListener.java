/*
 * Dialog button listener that calls the activity's deny() on every click, whatever button index
 * arrives, so every button leads to the same outcome.
 */
package welvolix;

import android.content.DialogInterface;

import com.nabinbhandari.android.permissions.PermissionsActivity;

public final class DenyClickListener implements DialogInterface.OnClickListener {
    public final PermissionsActivity activity;

    public DenyClickListener(PermissionsActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.deny();
    }
}
