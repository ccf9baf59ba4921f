package app.listener;

import android.content.Context;
import android.content.Intent;

/**
 * Starts a player screen's intent once the permissions it needs are granted.
 */
public interface PlayerLauncher {
    void launchPlayer(Context context, Intent playerIntent);
}
