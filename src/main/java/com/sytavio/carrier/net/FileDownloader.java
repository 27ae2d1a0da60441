/*
 * Starts an asynchronous call on the shared OkHttp client, then streams the body to savePath
 * through a ProgressResponseBody wrapper that reports whole-percent progress. Each path of the
 * response handler ends in onFailure or onSuccess, and onProgress fires only when the percent
 * changes.
 */
package com.sytavio.carrier.net;

import com.sytavio.carrier.net.response.ProgressResponseBody;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Downloads a file in the background; the callback is called on the download thread.
 */
public class FileDownloader {
    public interface DownloadCallback {
        void onProgress(int progress);

        void onSuccess(String path);

        void onFailure(String message);
    }

    /**
     * Request.Builder.url throws on a malformed url, and it does so here on the calling thread,
     * before any callback.
     */
    public static void download(String url, final String savePath, final DownloadCallback callback) {
        Request request = new Request.Builder().url(url).build();
        RetrofitManager.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-2xx response is closed before the failure is reported, because its body is
                // never read.
                if (!response.isSuccessful()) {
                    response.close();
                    callback.onFailure("HTTP " + response.code());
                    return;
                }
                ProgressResponseBody body = new ProgressResponseBody(response.body(),
                        new ProgressResponseBody.ProgressListener() {
                            private int lastPercent = -1;

                            @Override
                            public void onProgress(long bytesRead, long totalBytes, boolean finished) {
                                // For example, 512 of 2048 bytes gives 25. A totalBytes of 0 or
                                // less gives 0 throughout.
                                int percent = totalBytes > 0 ? (int) (bytesRead * 100 / totalBytes) : 0;
                                // lastPercent starts at -1, so the first report always goes out,
                                // and repeated percents are skipped after that.
                                if (percent != lastPercent) {
                                    lastPercent = percent;
                                    callback.onProgress(percent);
                                }
                            }
                        });
                // Try-with-resources closes the file sink, and the finally block closes the body
                // even when writing fails.
                try (BufferedSink sink = Okio.buffer(Okio.sink(new File(savePath)))) {
                    sink.writeAll(body.source());
                } catch (IOException e) {
                    callback.onFailure(e.getMessage());
                    return;
                } finally {
                    body.close();
                }
                // This runs only after the whole source has been written and both the sink and the
                // body have been closed.
                callback.onSuccess(savePath);
            }
        });
    }
}
