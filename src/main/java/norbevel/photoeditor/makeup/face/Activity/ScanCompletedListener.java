package norbevel.photoeditor.makeup.face.Activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Receives the end of the media scan of a saved picture. The picture is already listed by then,
 * so nothing more is done.
 */
public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
