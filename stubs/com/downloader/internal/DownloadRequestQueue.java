// Stand-in for PRDownloader's DownloadRequestQueue (not served here): the running downloads by id, the worker threads and the timeouts.
package com.downloader.internal;

import com.downloader.PRDownloaderConfig;
import com.downloader.request.DownloadRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class DownloadRequestQueue {
    private static final Map<Integer, DownloadRequest> requests = new ConcurrentHashMap<>();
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

    public static void addRequest(DownloadRequest request) {
        requests.put(request.getDownloadId(), request);
    }

    public static void finish(DownloadRequest request) {
        requests.remove(request.getDownloadId(), request);
    }

    public static void submit(Runnable worker) {
        executor.execute(worker);
    }

    public static void pause(int downloadId) {
        DownloadRequest request = requests.get(downloadId);
        if (request != null) {
            request.pause();
        }
    }

    public static void resume(int downloadId) {
        DownloadRequest request = requests.get(downloadId);
        if (request != null) {
            request.resume();
        }
    }

    public static void cancel(int downloadId) {
        DownloadRequest request = requests.get(downloadId);
        if (request != null) {
            request.cancel();
        }
    }
}
