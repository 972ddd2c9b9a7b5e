/*
 * Dialog button listener that opens the system app-details settings screen for this app on any
 * click.
 */
package welvolix;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.nabinbhandari.android.permissions.PermissionsActivity;

public final class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    public final PermissionsActivity activity;

    public OpenSettingsClickListener(PermissionsActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        PermissionsActivity permissionsActivity = this.activity;
        // Builds a package: URI from the app's own package name so the settings action opens this
        // app's page; the result returns to the activity under request code 6739.
        Uri fromParts = Uri.fromParts("package", permissionsActivity.getPackageName(), null);
        permissionsActivity.startActivityForResult(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", fromParts), 6739);
    }
}
