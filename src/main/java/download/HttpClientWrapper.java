package download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches one request's file over OkHttp into its destination, reporting the bytes written.
 */
public final class HttpClientWrapper {
    public final OkHttpClient client;

    public HttpClientWrapper(OkHttpClient client) {
        this.client = client;
    }

    public interface ProgressListener {
        void onProgress(long bytesWritten, long totalBytes);
    }

    /**
     * Writes the answer's body to a ".part" file beside the destination and renames it when
     * complete, so that a failed attempt never leaves a partial file under the final name.
     */
    public void download(DownloadRequest request, ProgressListener listener) throws IOException {
        OkHttpClient timed = client.newBuilder()
                .connectTimeout(Downloader.TIMEOUT, request.connectTimeoutUnit)
                .readTimeout(Downloader.TIMEOUT, request.readTimeoutUnit)
                .build();
        File destination = new File(request.destinationFilePath);
        File part = new File(request.destinationFilePath + ".part");
        try (Response response = timed.newCall(new Request.Builder().url(request.url).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + request.url);
            }
            long total = body.contentLength();
            long written = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    written += n;
                    listener.onProgress(written, total > 0 ? total : written);
                }
            }
        }
        if (destination.exists() && !destination.delete() || !part.renameTo(destination)) {
            throw new IOException("Cannot write " + destination);
        }
    }
}
