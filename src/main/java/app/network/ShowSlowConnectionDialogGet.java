/*
 * Runnable that getResponse posts to the UI thread on UnknownHostException; run shows ApiClient's
 * slow-connection dialog for the stored context.
 */
package app.network;

import android.content.Context;

public class ShowSlowConnectionDialogGet implements Runnable {
    public final ApiClient apiClient;
    public final Context context;

    public ShowSlowConnectionDialogGet(ApiClient apiClient, Context context) {
        this.apiClient = apiClient;
        this.context = context;
    }

    @Override
    public void run() {
        this.apiClient.showSlowConnectionDialog(this.context);
    }
}
