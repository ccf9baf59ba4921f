// Stand-in for PRDownloader's DownloadRequestQueue (not served here): the worker threads and the timeouts.
package com.downloader.internal;

import com.downloader.PRDownloaderConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Unlike the library's queue, this one keeps no map of requests, so there is no cancel, pause,
 * resume or status lookup.
 */
public final class DownloadRequestQueue {
    private static final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "PRDownloader");
            t.setDaemon(true);
            return t;
        }
    });
    private static volatile PRDownloaderConfig config = PRDownloaderConfig.newBuilder().build();

    private DownloadRequestQueue() {
    }

    public static void setConfig(PRDownloaderConfig newConfig) {
        config = newConfig;
    }

    public static PRDownloaderConfig getConfig() {
        return config;
    }

    public static void submit(Runnable worker) {
        executor.execute(worker);
    }
}
