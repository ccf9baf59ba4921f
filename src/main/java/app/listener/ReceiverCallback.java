package app.listener;

import android.content.Context;
import android.content.Intent;

/**
 * Receives a broadcast's context and intent, passed on to the implementer.
 */
public interface ReceiverCallback {
    void handleBroadcast(Context ctxRef, Intent dataIntent);
}
