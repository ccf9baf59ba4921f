// Stand-in for PRDownloader's PRDownloaderConfig (not served here): connect and read timeouts in ms (20 s each unless set).
package com.downloader;

/**
 * Only the two timeouts are kept; the library's config also sets a user agent, an HTTP client and
 * database use.
 */
public class PRDownloaderConfig {
    private final int readTimeout;
    private final int connectTimeout;

    private PRDownloaderConfig(Builder builder) {
        this.readTimeout = builder.readTimeout;
        this.connectTimeout = builder.connectTimeout;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public static class Builder {
        int readTimeout = 20_000;
        int connectTimeout = 20_000;

        public Builder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public PRDownloaderConfig build() {
            return new PRDownloaderConfig(this);
        }
    }
}
