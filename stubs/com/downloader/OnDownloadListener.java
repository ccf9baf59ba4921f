// Stand-in for PRDownloader's OnDownloadListener (not served here); called on the main thread.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
