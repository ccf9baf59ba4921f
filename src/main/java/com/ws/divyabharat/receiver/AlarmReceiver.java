package com.ws.divyabharat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.AppLog;
import app.util.PrefsManager;

import com.ws.divyabharat.service.AlarmAudioService;

/**
 * Alarm broadcast; plays or toggles the alarm sound.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AlarmAudioService alarmAudioService=new AlarmAudioService();
        alarmAudioService.context=context;

       AppLog.logDebug("Play Audio"+ PrefsManager.getInstance(context).getString("ringtone_path"));
    // A missing "Ringtone" extra counts as true.
    boolean data = intent.getBooleanExtra("Ringtone", true);
    Intent i = new Intent(context, AlarmAudioService.class);
        i.setAction("action.PLAY_AUDIO");
    i.putExtra("Ringtone", data);
        // the service instance is driven directly instead of being started
        alarmAudioService.toggleAlarm(data);
    }
}
