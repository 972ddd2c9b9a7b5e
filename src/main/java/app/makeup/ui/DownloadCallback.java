package app.makeup.ui;

/**
 * Hears of one download from download.Downloader, on the main thread: its start, its progress, a
 * pause, its end after the last failed retry (onCancel), and its completion with the written
 * file's path. Each step does nothing unless a subclass overrides it.
 */
public class DownloadCallback {
    public void onStart() {
    }

    public void onProgress(long bytesDownloaded, long totalBytes) {
    }

    public void onPause() {
    }

    public void onCancel() {
    }

    public void onComplete(String filePath) {
    }
}
