package download;

import app.makeup.ui.DownloadCallback;

import java.util.concurrent.TimeUnit;

/**
 * One file to fetch: its address, where to write it, how often to retry, and who hears of it.
 */
public final class DownloadRequest {
    public final String url;
    public final String destinationFilePath;
    public final int maxRetries;
    public final TimeUnit connectTimeoutUnit;
    public final TimeUnit readTimeoutUnit;
    public final int maxConnections;
    public final int maxDownloadTasks;
    public final DownloadCallback callback;

    public DownloadRequest(Builder builder) {
        url = builder.url;
        destinationFilePath = builder.destinationFilePath;
        maxRetries = builder.maxRetries;
        connectTimeoutUnit = builder.connectTimeoutUnit;
        readTimeoutUnit = builder.readTimeoutUnit;
        maxConnections = builder.maxConnections;
        maxDownloadTasks = builder.maxDownloadTasks;
        callback = builder.callback != null ? builder.callback : new DownloadCallback();
    }

    public static final class Builder {
        public String url;
        public String destinationFilePath;
        public int maxRetries;
        public TimeUnit connectTimeoutUnit = TimeUnit.SECONDS;
        public TimeUnit readTimeoutUnit = TimeUnit.SECONDS;
        public int maxConnections = 1;
        public int maxDownloadTasks = 1;
        public DownloadCallback callback;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /** The connect timeout is Downloader.TIMEOUT of this unit. */
        public Builder connectTimeoutUnit(TimeUnit unit) {
            connectTimeoutUnit = unit;
            return this;
        }

        /** The read timeout is Downloader.TIMEOUT of this unit. */
        public Builder readTimeoutUnit(TimeUnit unit) {
            readTimeoutUnit = unit;
            return this;
        }
    }
}
