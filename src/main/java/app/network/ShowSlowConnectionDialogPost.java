/*
 * Runnable posted by postResponse on UnknownHostException, so the slow-connection dialog is built
 * on the UI thread rather than on the request thread.
 */
package app.network;

import android.content.Context;

public class ShowSlowConnectionDialogPost implements Runnable {
    public final ApiClient apiClient;
    public final Context context;

    public ShowSlowConnectionDialogPost(ApiClient apiClient, Context context) {
        this.apiClient = apiClient;
        this.context = context;
    }

    @Override
    public void run() {
        this.apiClient.showSlowConnectionDialog(this.context);
    }
}
