// Stand-in for PRDownloader's Progress (not served here): bytes written so far and the total (-1 when the server gives no length).
package com.downloader;

import java.io.Serializable;

public class Progress implements Serializable {
    public long currentBytes;
    public long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
