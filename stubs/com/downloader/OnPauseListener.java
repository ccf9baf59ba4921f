// Stand-in for PRDownloader's OnPauseListener (not served here); called on the main thread.
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
