// Stand-in for PRDownloader's Error (not served here): a server error (HTTP status >= 400) or a connection error (I/O failure).
package com.downloader;

/**
 * Unlike PRDownloader's Error, this has only setters, with no getters, response code or header
 * fields.
 */
public class Error {
    private boolean isServerError;
    private boolean isConnectionError;
    private String serverErrorMessage;
    private Throwable connectionException;

    public void setServerError(boolean serverError) {
        isServerError = serverError;
    }

    public void setConnectionError(boolean connectionError) {
        isConnectionError = connectionError;
    }

    public void setServerErrorMessage(String serverErrorMessage) {
        this.serverErrorMessage = serverErrorMessage;
    }

    public void setConnectionException(Throwable connectionException) {
        this.connectionException = connectionException;
    }

    @Override
    public String toString() {
        return "Error{isServerError=" + isServerError + ", isConnectionError=" + isConnectionError
                + ", serverErrorMessage=" + serverErrorMessage + ", connectionException=" + connectionException + '}';
    }
}
