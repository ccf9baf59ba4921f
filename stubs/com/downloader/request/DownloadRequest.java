// Stand-in for PRDownloader's DownloadRequest (not served here): downloads url over HTTP into dirPath/fileName (via fileName.temp) and reports on the main thread.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloaderConfig;
import com.downloader.Progress;
import com.downloader.internal.DownloadRequestQueue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Unlike the library's request, this one has no tag, priority or status.
 */
public class DownloadRequest implements Runnable {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String url;
    private final String dirPath;
    private final String fileName;
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;

    private volatile long currentBytes;
    private volatile long totalBytes = -1;
    private final AtomicBoolean progressPosted = new AtomicBoolean();

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        this.onStartOrResumeListener = listener;
        return this;
    }

    /** Nothing here pauses a download, so this listener is never called. */
    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        return this;
    }

    /** Nothing here cancels a download, so this listener is never called. */
    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        this.onProgressListener = listener;
        return this;
    }

    /** Starts the download on a worker; the id is the same for the same url, folder and name, as in the real library. */
    public int start(OnDownloadListener listener) {
        this.onDownloadListener = listener;
        DownloadRequestQueue.submit(this);
        // This is the plain hashCode of the joined string, whereas the library hashes the MD5 hex
        // digest of it, so the ids agree only in staying the same for the same inputs, not in
        // value.
        return (url + File.separator + dirPath + File.separator + fileName).hashCode();
    }

    private void deliverProgress() {
        // At most one progress report waits on the main thread; it reads the latest counts.
        if (onProgressListener != null && progressPosted.compareAndSet(false, true)) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    progressPosted.set(false);
                    onProgressListener.onProgress(new Progress(currentBytes, totalBytes));
                }
            });
        }
    }

    @Override
    public void run() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (onStartOrResumeListener != null) onStartOrResumeListener.onStartOrResume();
            }
        });
        PRDownloaderConfig config = DownloadRequestQueue.getConfig();
        File temp = new File(dirPath, fileName + ".temp");
        HttpURLConnection connection = null;
        try {
            new File(dirPath).mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(config.getConnectTimeout());
            connection.setReadTimeout(config.getReadTimeout());
            int code = connection.getResponseCode();
            if (code >= 400) {
                Error error = new Error();
                error.setServerError(true);
                error.setServerErrorMessage("HTTP " + code + " " + connection.getResponseMessage());
                fail(temp, error);
                return;
            }
            long length = connection.getContentLength();
            currentBytes = 0;
            totalBytes = length;
            // The temp file is opened fresh and no Range header is sent, so any leftover temp is
            // overwritten, where the library can resume a download from it.
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    currentBytes += n;
                    deliverProgress();
                }
            }
            File file = new File(dirPath, fileName);
            file.delete();
            if (!temp.renameTo(file)) {
                throw new IOException("cannot rename " + temp + " to " + file);
            }
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (onDownloadListener != null) onDownloadListener.onDownloadComplete();
                }
            });
        } catch (IOException e) {
            Error error = new Error();
            error.setConnectionError(true);
            error.setConnectionException(e);
            fail(temp, error);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void fail(File temp, final Error error) {
        temp.delete();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (onDownloadListener != null) onDownloadListener.onError(error);
            }
        });
    }
}
