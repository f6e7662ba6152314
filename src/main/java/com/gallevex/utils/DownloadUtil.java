/*
 * Fetches a URL asynchronously through one shared OkHttpClient and copies the body into savePath
 * in 8 KB chunks. Progress, success and failure all reach the listener on OkHttp's callback
 * thread, so UI updates have to be posted to the main thread by the listener.
 */
package com.gallevex.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载文件到 savePath，进度与结果在下载线程上回调
 */
public class DownloadUtil {
    /**
     * Shared by every download so connection and thread pools are reused.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public interface OnDownloadListener {
        void onDownloadSuccess(String file);

        void onDownloading(int progress);

        void onDownloadFailed(String error);
    }

    public static void download(String url, final String savePath, final OnDownloadListener listener) {
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    // A non-2xx status ends here with a message such as "HTTP 404", and the body
                    // is closed unread.
                    listener.onDownloadFailed("HTTP " + response.code());
                    response.close();
                    return;
                }
                File file = new File(savePath);
                // Creates any missing parent directories before the file is opened.
                file.getParentFile().mkdirs();
                // contentLength is -1 when the server sends no length, and the check below then
                // skips every progress call.
                long total = response.body().contentLength();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                        done += n;
                        if (total > 0) {
                            // Computed in long before the cast: 4096 of 8192 bytes gives 50.
                            listener.onDownloading((int) (done * 100 / total));
                        }
                    }
                } catch (IOException e) {
                    listener.onDownloadFailed(e.getMessage());
                    // Returning here keeps a failed copy from also reporting success.
                    return;
                }
                listener.onDownloadSuccess(file.getAbsolutePath());
            }
        });
    }
}
