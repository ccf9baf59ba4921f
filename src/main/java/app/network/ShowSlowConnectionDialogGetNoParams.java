/*
 * Runnable posted by getResponseNoParams when the host cannot be resolved; running it shows the
 * slow-connection dialog, whose OK button finishes the Activity.
 */
package app.network;

import android.content.Context;

public class ShowSlowConnectionDialogGetNoParams implements Runnable {
    public final ApiClient apiClient;
    public final Context context;

    public ShowSlowConnectionDialogGetNoParams(ApiClient apiClient, Context context) {
        this.apiClient = apiClient;
        this.context = context;
    }

    @Override
    public void run() {
        this.apiClient.showSlowConnectionDialog(this.context);
    }
}
