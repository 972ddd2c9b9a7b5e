// Stand-in for the nabinbhandari Permissions library: granted permissions go straight to
// onGranted, missing ones are asked for through PermissionsActivity.
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.io.Serializable;
import java.util.ArrayList;

public final class Permissions {
    private Permissions() {
    }

    public static void check(Context context, String[] permissions, String rationale, Options options, PermissionHandler handler) {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            handler.onGranted();
            return;
        }
        PermissionsActivity.permissionHandler = handler;
        Intent intent = new Intent(context, PermissionsActivity.class)
                .putExtra(PermissionsActivity.EXTRA_PERMISSIONS, denied)
                .putExtra(PermissionsActivity.EXTRA_RATIONALE, rationale)
                .putExtra(PermissionsActivity.EXTRA_OPTIONS, options == null ? new Options() : options);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // The titles of the rationale dialog and of the dialog that leads to the app's settings.
    public static final class Options implements Serializable {
        /**
         * Only the two dialog titles can be set in this stub, unlike the library's Options, which
         * also sets the settings button's text and the settings dialog's message.
         */
        String rationaleDialogTitle = "Permissions Required";
        String settingsDialogTitle = "Permissions Required";

        public Options setRationaleDialogTitle(String title) {
            this.rationaleDialogTitle = title;
            return this;
        }

        public Options setSettingsDialogTitle(String title) {
            this.settingsDialogTitle = title;
            return this;
        }
    }
}
