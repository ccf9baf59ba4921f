/*
 * Runnable posted by getResponseNoParams for IOExceptions other than an unresolved host; running
 * it shows the slow-connection dialog on the stored context.
 */
package app.network;

import android.content.Context;

public class ShowSlowConnectionDialogGetNoParamsIo implements Runnable {
    public final ApiClient apiClient;
    public final Context context;

    public ShowSlowConnectionDialogGetNoParamsIo(ApiClient apiClient, Context context) {
        this.apiClient = apiClient;
        this.context = context;
    }

    @Override
    public void run() {
        this.apiClient.showSlowConnectionDialog(this.context);
    }
}
