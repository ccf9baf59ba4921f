// Stand-in for PRDownloader's Status (not served here): the state of one download.
package com.downloader;

public enum Status {
    QUEUED, RUNNING, PAUSED, COMPLETED, CANCELLED, FAILED, UNKNOWN
}
