/*
 * Handles the delete icon on a creation row: it asks for confirmation, then removes the file at
 * the captured position from the MediaStore and from disk. If the file is gone afterwards, it
 * removes the entry from CreationActivity.creations and updates the activity's adapter, empty view
 * and bottom ad row. If the file survives, on API levels above 29 it launches a system delete
 * request through the activity's result launcher and leaves the list untouched. On lower levels it
 * deletes the file directly and makes the same list and view updates.
 */
package app.makeup.ui;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.IntentSender;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import norbevel.photoeditor.makeup.face.Activity.CreationActivity;
import norbevel.photoeditor.makeup.face.Activity.CreationActivityListener;
import norbevel.photoeditor.makeup.face.R;
import ads2.AdConfig;
import app.state.AppState;

import java.io.File;
import java.util.ArrayList;

public final class DeleteClickListener implements View.OnClickListener {
    /**
     * Row index captured at bind time; it picks the file and is copied into
     * CreationActivity.deletePosition on confirmation.
     */
    public final int position;
    public final CreationAdapter adapter;

    public DeleteClickListener(CreationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // setCancelable(false) stops back presses and outside taps from closing the dialog, so
        // only Yes or No closes it; No uses CancelClickListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity, R.style.DialogTheme);
        builder.setTitle((int) R.string.delete_1);
        builder.setMessage(R.string.are_you_delte).setCancelable(false).setPositiveButton(adapter.activity.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                File myFile = new File(adapter.files.get(position).getPath());
                myFile.toString();
                CreationActivityListener listener = (CreationActivityListener) adapter.listener;
                // Stored before any deletion, so the list removals below read the row from this
                // static field.
                CreationActivity.deletePosition = position;
                // If the file is already missing, nothing is deleted or removed from the list and
                // the dialog just closes.
                if (myFile.exists()) {
                    String absolutePath = myFile.getAbsolutePath();
                    CreationActivity activity = listener.activity;
                    ContentResolver contentResolver = activity.getContentResolver();
                    Uri filesUri = MediaStore.Files.getContentUri("external");
                    String[] selectionArgs = {absolutePath};
                    // Finds the MediaStore row whose _data equals the file path. If several rows
                    // match, the loop keeps the last _id; if none match, mediaId stays 0.
                    Cursor cursor = contentResolver.query(filesUri, new String[]{"_id"}, "_data=?", selectionArgs, null);
                    long mediaId = 0L;
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            mediaId = Long.parseLong(cursor.getString(cursor.getColumnIndex("_id")));
                        }
                        cursor.close();
                    }
                    // This images URI is used only by the createDeleteRequest branch below.
                    Uri imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaId);
                    myFile.getAbsolutePath();
                    String[] deleteArgs = {myFile.getAbsolutePath()};
                    ContentResolver resolver = activity.getContentResolver();
                    Uri deleteUri = MediaStore.Files.getContentUri("external");
                    // Deletes the MediaStore entry by path; a second attempt is made only if the
                    // file still exists after the first.
                    resolver.delete(deleteUri, "_data=?", deleteArgs);
                    if (myFile.exists()) {
                        resolver.delete(deleteUri, "_data=?", deleteArgs);
                    }
                    myFile.exists();
                    // Deletes the file on disk if the MediaStore delete did not remove it.
                    if (myFile.exists()) {
                        myFile.delete();
                    }
                    // The file is gone, so the entry is dropped and the views are refreshed.
                    if (!myFile.exists()) {
                        ArrayList<File> list = CreationActivity.creations;
                        // remove(int) takes an index here, so deletePosition must still point at
                        // this row; an index past the end throws IndexOutOfBoundsException.
                        list.remove(CreationActivity.deletePosition);
                        activity.creationAdapter.notifyDataSetChanged();
                        // The empty view is shown only when no creations remain.
                        if (!list.isEmpty() && list.size() != 0) {
                            activity.emptyView.setVisibility(View.GONE);
                        } else {
                            activity.emptyView.setVisibility(View.VISIBLE);
                        }
                        // The ad row is shown only for non-premium users who have a network
                        // connection, a configured banner id and at least 2 remaining
                        // creations.
                        if (!AppState.isPremium) {
                            if (AppState.isNetworkAvailable(activity)) {
                                if (!AdConfig.bannerId.equals("")) {
                                    if (list.size() >= 2) {
                                        activity.bottomAdLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        activity.bottomAdLayout.setVisibility(View.GONE);
                                    }
                                } else {
                                    activity.bottomAdLayout.setVisibility(View.GONE);
                                }
                            } else {
                                activity.bottomAdLayout.setVisibility(View.GONE);
                            }
                        } else {
                            activity.bottomAdLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // Reached when the file survived both the MediaStore delete and the disk
                        // delete.
                        int sdkInt = Build.VERSION.SDK_INT;
                        if (sdkInt > 29) {
                            // scoped storage: ask the user to confirm the deletion
                            try {
                                androidx.activity.result.ActivityResultLauncher<androidx.activity.result.IntentSenderRequest> launcher = activity.resultLauncher;
                                ContentResolver requestResolver = activity.getContentResolver();
                                PendingIntent intent;
                                // Inside the sdkInt > 29 branch this is always true, so the else
                                // that sets intent to null is not reached; createDeleteRequest
                                // requires API 30.
                                if (sdkInt >= 30) {
                                    ArrayList<Uri> uris = new ArrayList<>();
                                    uris.add(imageUri);
                                    intent = MediaStore.createDeleteRequest(requestResolver, uris);
                                } else {
                                    intent = null;
                                }
                                if (intent != null) {
                                    IntentSender intentSender = intent.getIntentSender();
                                    // Shows the system confirmation; this branch changes neither
                                    // the list nor the views.
                                    launcher.launch(new androidx.activity.result.IntentSenderRequest.Builder(intentSender).build());
                                }
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        } else {
                            // The list entry below is removed whatever File.delete returns.
                            if (myFile.exists()) {
                                myFile.delete();
                            }
                            ArrayList<File> list = CreationActivity.creations;
                            list.remove(CreationActivity.deletePosition);
                            activity.creationAdapter.notifyDataSetChanged();
                            if (!list.isEmpty() && list.size() != 0) {
                                activity.emptyView.setVisibility(View.GONE);
                            } else {
                                activity.emptyView.setVisibility(View.VISIBLE);
                            }
                            if (!AppState.isPremium) {
                                if (AppState.isNetworkAvailable(activity)) {
                                    if (!AdConfig.bannerId.equals("")) {
                                        if (list.size() >= 2) {
                                            activity.bottomAdLayout.setVisibility(View.VISIBLE);
                                        } else {
                                            activity.bottomAdLayout.setVisibility(View.GONE);
                                        }
                                    } else {
                                        activity.bottomAdLayout.setVisibility(View.GONE);
                                    }
                                } else {
                                    activity.bottomAdLayout.setVisibility(View.GONE);
                                }
                            } else {
                                activity.bottomAdLayout.setVisibility(View.GONE);
                            }
                        }
                        // Rescans the path so the MediaStore reflects the file's current state;
                        // this runs on both version branches.
                        MediaScannerConnection.scanFile(activity, new String[]{myFile.getAbsolutePath()}, null, null);
                    }
                }
                // Runs on every path, including when the file was already missing.
                dialog.dismiss();
            }
        }).setNegativeButton(adapter.activity.getResources().getString(R.string.no), new CancelClickListener());
        AlertDialog alert = builder.create();
        alert.show();
    }
}
