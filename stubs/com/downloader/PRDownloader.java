// Stand-in for PRDownloader (com.mindorks.android:prdownloader, not served here) that does the work: HTTP download of url to dirPath/fileName on a background thread, callbacks on the main thread.
package com.downloader;

import android.content.Context;

import com.downloader.internal.DownloadRequestQueue;
import com.downloader.request.DownloadRequestBuilder;

public final class PRDownloader {
    private PRDownloader() {
    }

    public static void initialize(Context context) {
        initialize(context, PRDownloaderConfig.newBuilder().build());
    }

    public static void initialize(Context context, PRDownloaderConfig config) {
        DownloadRequestQueue.setConfig(config);
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
