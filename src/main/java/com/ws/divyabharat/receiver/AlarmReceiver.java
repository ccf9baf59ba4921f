/*
 * Turns the alarm broadcast into work for AlarmAudioService: it logs the stored ringtone path and
 * passes on the Ringtone extra, true when absent, in a PLAY_AUDIO intent.
 */
package com.ws.divyabharat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.AppLog;
import app.util.PrefsManager;

import com.ws.divyabharat.service.AlarmAudioService;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
       AppLog.logDebug("Play Audio"+ PrefsManager.getInstance(context).getString("ringtone_path"));
    boolean data = intent.getBooleanExtra("Ringtone", true);
    Intent i = new Intent(context, AlarmAudioService.class);
        i.setAction("action.PLAY_AUDIO");
    i.putExtra("Ringtone", data);
        // the service is started with the play intent, as a job the system runs
        AlarmAudioService.enqueueWork(context, AlarmAudioService.class, 101, i);
    }
}
