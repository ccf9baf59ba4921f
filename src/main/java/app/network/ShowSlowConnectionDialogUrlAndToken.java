/*
 * Runnable posted by postResponseUrlAndToken on UnknownHostException; run shows the
 * slow-connection dialog, whose OK button finishes the Activity held as context.
 */
package app.network;

import android.content.Context;

public class ShowSlowConnectionDialogUrlAndToken implements Runnable {
    public final ApiClient apiClient;
    public final Context context;

    public ShowSlowConnectionDialogUrlAndToken(ApiClient apiClient, Context context) {
        this.apiClient = apiClient;
        this.context = context;
    }

    @Override
    public void run() {
        this.apiClient.showSlowConnectionDialog(this.context);
    }
}
