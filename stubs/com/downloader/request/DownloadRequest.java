// Stand-in for PRDownloader's DownloadRequest (not served here): downloads url over HTTP into dirPath/fileName (via fileName.temp, resumed with a Range request) and reports on the main thread.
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
import com.downloader.Status;
import com.downloader.internal.DownloadRequestQueue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

public class DownloadRequest implements Runnable {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String url;
    private final String dirPath;
    private final String fileName;
    private final int downloadId;
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnPauseListener onPauseListener;
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;

    private Status status = Status.UNKNOWN;
    // true while a worker for this request is queued or running
    private boolean workerActive;
    private volatile long currentBytes;
    private volatile long totalBytes = -1;
    private final AtomicBoolean progressPosted = new AtomicBoolean();

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
        // Same url, folder and name give the same id, as in the real library.
        this.downloadId = (url + File.separator + dirPath + File.separator + fileName).hashCode();
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        this.onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        this.onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        this.onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        this.onProgressListener = listener;
        return this;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public int start(OnDownloadListener listener) {
        this.onDownloadListener = listener;
        synchronized (this) {
            status = Status.QUEUED;
            workerActive = true;
        }
        DownloadRequestQueue.addRequest(this);
        DownloadRequestQueue.submit(this);
        return downloadId;
    }

    public synchronized void pause() {
        if (status == Status.QUEUED || status == Status.RUNNING) {
            status = Status.PAUSED;
        }
    }

    public synchronized void resume() {
        if (status != Status.PAUSED) {
            return;
        }
        status = workerActive ? Status.RUNNING : Status.QUEUED;
        if (!workerActive) {
            workerActive = true;
            DownloadRequestQueue.submit(this);
        }
    }

    public void cancel() {
        boolean idle;
        synchronized (this) {
            if (status == Status.COMPLETED || status == Status.FAILED || status == Status.CANCELLED) {
                return;
            }
            status = Status.CANCELLED;
            idle = !workerActive;
        }
        DownloadRequestQueue.finish(this);
        if (idle) {
            // paused: no worker will see the cancel, so it is done here
            tempFile().delete();
            deliverCancel();
        }
    }

    private File tempFile() {
        return new File(dirPath, fileName + ".temp");
    }

    /** Ends the worker if paused or cancelled: returns that status, else null. */
    private synchronized Status stopRequested() {
        if (status == Status.PAUSED || status == Status.CANCELLED) {
            workerActive = false;
            return status;
        }
        return null;
    }

    private void deliverStop(Status stop) {
        if (stop == Status.CANCELLED) {
            tempFile().delete();
            deliverCancel();
        } else {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (onPauseListener != null) onPauseListener.onPause();
                }
            });
        }
    }

    private void deliverCancel() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (onCancelListener != null) onCancelListener.onCancel();
            }
        });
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
        Status stop;
        synchronized (this) {
            stop = stopRequested();
            if (stop == null) {
                status = Status.RUNNING;
            }
        }
        if (stop != null) {
            // paused or cancelled before this worker started
            deliverStop(stop);
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (onStartOrResumeListener != null) onStartOrResumeListener.onStartOrResume();
            }
        });
        PRDownloaderConfig config = DownloadRequestQueue.getConfig();
        File temp = tempFile();
        HttpURLConnection connection = null;
        try {
            new File(dirPath).mkdirs();
            long done = temp.exists() ? temp.length() : 0;
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(config.getConnectTimeout());
            connection.setReadTimeout(config.getReadTimeout());
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = connection.getResponseCode();
            if (code >= 400) {
                Error error = new Error();
                error.setServerError(true);
                error.setServerErrorMessage("HTTP " + code + " " + connection.getResponseMessage());
                fail(error);
                return;
            }
            boolean append = done > 0 && code == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                done = 0;
            }
            long length = connection.getContentLength();
            currentBytes = done;
            totalBytes = length < 0 ? -1 : done + length;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(temp, append)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    stop = stopRequested();
                    if (stop != null) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    currentBytes += n;
                    deliverProgress();
                }
            }
            if (stop != null) {
                deliverStop(stop);
                return;
            }
            synchronized (this) {
                stop = status == Status.CANCELLED ? Status.CANCELLED : null;
                if (stop == null) {
                    status = Status.COMPLETED;
                }
                workerActive = false;
            }
            if (stop != null) {
                deliverStop(stop);
                return;
            }
            File file = new File(dirPath, fileName);
            file.delete();
            if (!temp.renameTo(file)) {
                throw new IOException("cannot rename " + temp + " to " + file);
            }
            DownloadRequestQueue.finish(this);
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
            fail(error);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void fail(final Error error) {
        synchronized (this) {
            if (status == Status.CANCELLED) {
                workerActive = false;
                tempFile().delete();
                deliverCancel();
                return;
            }
            status = Status.FAILED;
            workerActive = false;
        }
        tempFile().delete();
        DownloadRequestQueue.finish(this);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (onDownloadListener != null) onDownloadListener.onError(error);
            }
        });
    }
}
