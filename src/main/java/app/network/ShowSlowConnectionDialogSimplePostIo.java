/*
 * Runnable posted by simplePostResponse for other IOExceptions, such as timeouts; it must run on
 * the UI thread, where it shows the slow-connection dialog.
 */
package app.network;

import android.content.Context;

public class ShowSlowConnectionDialogSimplePostIo implements Runnable {
    public final ApiClient apiClient;
    public final Context context;

    public ShowSlowConnectionDialogSimplePostIo(ApiClient apiClient, Context context) {
        this.apiClient = apiClient;
        this.context = context;
    }

    @Override
    public void run() {
        this.apiClient.showSlowConnectionDialog(this.context);
    }
}
