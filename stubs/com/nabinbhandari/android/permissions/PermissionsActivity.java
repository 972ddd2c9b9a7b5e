// Stand-in for the nabinbhandari Permissions library's PermissionsActivity: shows the rationale,
// asks for the missing permissions, offers the app's settings once they are refused for good, and
// reports the outcome to the PermissionHandler. Its dialogs use the app's welvolix listeners.
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;

import welvolix.DenyCancelListener;
import welvolix.DenyClickListener;
import welvolix.OpenSettingsClickListener;
import welvolix.RationaleCancelListener;
import welvolix.RationaleOkClickListener;

public class PermissionsActivity extends Activity {
    static final String EXTRA_PERMISSIONS = "permissions";
    static final String EXTRA_RATIONALE = "rationale";
    static final String EXTRA_OPTIONS = "options";
    // The codes the welvolix listeners use: 6937 for the request, 6739 for the settings screen.
    private static final int REQUEST_PERMISSIONS = 6937;
    private static final int REQUEST_SETTINGS = 6739;

    public static PermissionHandler permissionHandler;
    public ArrayList<String> deniedPermissions;
    private Permissions.Options options;

    public static String[] toArray(ArrayList<String> permissions) {
        return permissions.toArray(new String[0]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        deniedPermissions = intent.getStringArrayListExtra(EXTRA_PERMISSIONS);
        options = (Permissions.Options) intent.getSerializableExtra(EXTRA_OPTIONS);
        String rationale = intent.getStringExtra(EXTRA_RATIONALE);
        if (deniedPermissions == null || options == null) {
            finish();
            return;
        }
        if (rationale != null && needsRationale()) {
            new AlertDialog.Builder(this).setTitle(options.rationaleDialogTitle).setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, new RationaleOkClickListener(this))
                    .setNegativeButton(android.R.string.cancel, new RationaleOkClickListener(this))
                    .setOnCancelListener(new RationaleCancelListener(this)).show();
        } else {
            requestPermissions(toArray(deniedPermissions), REQUEST_PERMISSIONS);
        }
    }

    private boolean needsRationale() {
        for (String permission : deniedPermissions) {
            if (shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    private ArrayList<String> stillDenied() {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : deniedPermissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        deniedPermissions = stillDenied();
        if (deniedPermissions.isEmpty()) {
            grant();
        } else if (!needsRationale()) {
            // Refused for good: only the app's settings screen can grant them now.
            new AlertDialog.Builder(this).setTitle(options.settingsDialogTitle)
                    .setMessage("Required permissions have been set not to ask again! Please provide them from settings.")
                    .setPositiveButton("Settings", new OpenSettingsClickListener(this))
                    .setNegativeButton(android.R.string.cancel, new DenyClickListener(this))
                    .setOnCancelListener(new DenyCancelListener(this)).show();
        } else {
            deny();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SETTINGS) {
            deniedPermissions = stillDenied();
            if (deniedPermissions.isEmpty()) {
                grant();
            } else {
                deny();
            }
        }
    }

    private void grant() {
        PermissionHandler handler = permissionHandler;
        permissionHandler = null;
        finish();
        if (handler != null) {
            handler.onGranted();
        }
    }

    public void deny() {
        PermissionHandler handler = permissionHandler;
        permissionHandler = null;
        finish();
        if (handler != null) {
            // onDenied takes no arguments in this stub, unlike the library, which passes the
            // context and the denied permissions.
            handler.onDenied();
        }
    }
}
