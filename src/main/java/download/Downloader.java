package download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.makeup.ui.DownloadCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs downloads in the background, at most maxParallelDownloads at a time, and reports each
 * one's start, progress and end to its callback on the main thread. A failed attempt is retried up
 * to the request's maxRetries times; after the last one the callback hears onCancel.
 */
public final class Downloader {
    /** Connect and read timeouts, in each request's units. */
    public static final long TIMEOUT = 30;

    public final Context context;
    public final HttpClientWrapper httpClient;
    public final ExecutorService executor;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Downloader(Config config) {
        context = config.context;
        httpClient = config.httpClient;
        // Daemon threads: a download in flight never keeps the process alive.
        executor = Executors.newFixedThreadPool(Math.max(1, config.maxParallelDownloads), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "downloader");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public void enqueue(final DownloadRequest request) {
        final DownloadCallback callback = request.callback;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (int attempt = 0; attempt <= request.maxRetries; attempt++) {
                    try {
                        httpClient.download(request, new HttpClientWrapper.ProgressListener() {
                            @Override
                            public void onProgress(final long bytesWritten, final long totalBytes) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onProgress(bytesWritten, totalBytes);
                                    }
                                });
                            }
                        });
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onComplete(request.destinationFilePath);
                            }
                        });
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCancel();
                    }
                });
            }
        });
    }

    public static final class Config {
        public Context context;
        public HttpClientWrapper httpClient;
        public int maxParallelDownloads = 1;
    }
}
