/*
 * Follows phone call state across broadcasts and pauses PlayerService playback while a call is
 * ringing or dialled, resuming it when the call ends or is missed. Outgoing-call broadcasts only
 * record the number. Phone-state broadcasts are mapped to TelephonyManager states and passed to
 * onCallStateChanged, which ignores a repeated state, acts on the change from lastCallState and
 * then stores the new state. The static fields and the shared flag AppUtils.callResumeHandled
 * carry this across receiver instances, and the flag means a resume follows only a pause made
 * here.
 */
package com.ws.divyabharat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import app.util.AppLog;
import app.util.AppUtils;

import com.ws.divyabharat.mediaPlayer.PlayerService;

import java.util.Date;

public abstract class PhonecallReceiver extends BroadcastReceiver {

    //The receiver will be recreated whenever android feels like it.  We need a static variable to remember data between instantiations

    public static int lastCallState = TelephonyManager.CALL_STATE_IDLE;
    /**
     * True after RINGING and false after an OFFHOOK not preceded by RINGING; at IDLE it chooses
     * between the incoming-ended and outgoing-ended branches.
     */
    public static boolean wasIncomingCall;
    public static Date callStartTime;
    public static String phoneNumber;

    @Override
    public void onReceive(Context context, Intent intent) {

     // for  outgoing call
        if (intent.getAction().equals(android.content.Intent.ACTION_NEW_OUTGOING_CALL)) {
            phoneNumber = intent.getExtras().getString(Intent.EXTRA_PHONE_NUMBER);

        } else {
            // The state extra must be present, since equals is called on it; number may be null
            // and is only stored.
            String stateStr = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
            String number = intent.getExtras().getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
            // Maps the state strings to TelephonyManager values. An unknown string counts as idle.
            int state = TelephonyManager.CALL_STATE_IDLE;
            if (stateStr.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                state = TelephonyManager.CALL_STATE_IDLE;
            } else if (stateStr.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                state = TelephonyManager.CALL_STATE_OFFHOOK;
            } else if (stateStr.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                state = TelephonyManager.CALL_STATE_RINGING;
            }

            onCallStateChanged(context, state, number);
        }
    }

    private void onCallStateChanged(Context context, int state, String number) {
        // A repeated state returns early; for example, two RINGING broadcasts in a row pause at
        // most once.
        if (lastCallState == state) {
            return;
        }

        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                wasIncomingCall = true;
                callStartTime = new Date();
                phoneNumber = number;

                AppLog.logDebug(" onIncomingCallStarted");

                try {
                    if (PlayerService.mediaPlayer != null && PlayerService.mediaPlayer.isPlaying() && AppUtils.isServiceRunning(context,PlayerService.class)) {
                        PlayerService.pause(context);
                        // callResumeHandled false marks that this receiver paused playback, so a later idle
                        // state may resume it.
                        AppUtils.callResumeHandled = false;
                    }
                } catch (Exception e) {

                    // Only printed; the switch still finishes and lastCallState is updated at the
                    // end.
                    e.printStackTrace();

                }

                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                //A call is dialed, active or on hold


                if (lastCallState == TelephonyManager.CALL_STATE_RINGING) {
                    // an answered incoming call needs no handling here
                    break;
                }

                // Reached for a dial that starts from idle, as in IDLE then OFFHOOK. After RINGING
                // the break above skips this, yet lastCallState still becomes OFFHOOK, and
                // wasIncomingCall stays true so the later IDLE takes the incoming-ended branch.
                wasIncomingCall = false;
                callStartTime = new Date();
                AppLog.logDebug(" onOutgoingCallStarted");

                try {
                    if (PlayerService.mediaPlayer != null && PlayerService.mediaPlayer.isPlaying() && AppUtils.isServiceRunning(context,PlayerService.class)) {
                        PlayerService.pause(context);
                        AppUtils.callResumeHandled = false;
                    }
                } catch (Exception e) {

                    e.printStackTrace();

                }

                break;
            case TelephonyManager.CALL_STATE_IDLE:

                if (lastCallState == TelephonyManager.CALL_STATE_RINGING) {
                    //Ring but no pickup- a miss
                    AppLog.logDebug(" onMissedCall");
                    try {
                        if (PlayerService.mediaPlayer != null) {
                            // Resumes only if this receiver paused it, then sets callResumeHandled true so
                            // the resume happens once.
                            if (AppUtils.callResumeHandled == false) {
                                // The flag is set before the isPlaying check, so even when play is
                                // not called the pause counts as handled and no later call end
                                // resumes it.
                                AppUtils.callResumeHandled = true;

                                if (!PlayerService.mediaPlayer.isPlaying() && AppUtils.isServiceRunning(context,PlayerService.class)) {
                                    PlayerService.play(context);
                                }
                            }
                        }

                    } catch (Exception e) {

                        e.printStackTrace();

                    }
                } else if(wasIncomingCall) {
                    // Reached by RINGING, OFFHOOK, IDLE: an answered incoming call has ended.
                    AppLog.logDebug(" onIncomingCallEnded");
                    try {
                        if (PlayerService.mediaPlayer != null) {
                            if (AppUtils.callResumeHandled == false) {
                                AppUtils.callResumeHandled = true;
                                if (!PlayerService.mediaPlayer.isPlaying() && AppUtils.isServiceRunning(context,PlayerService.class)) {
                                    PlayerService.play(context);
                                }
                            }
                        }

                    } catch (Exception e) {

                        e.printStackTrace();

                    }
                }else{
                    // Reached when an outgoing call ends, as in IDLE, OFFHOOK, IDLE with
                    // wasIncomingCall false.
                    AppLog.logDebug(" onOutgoingCallEnded");
                    try {
                        if (PlayerService.mediaPlayer != null) {
                            if (AppUtils.callResumeHandled == false) {
                                AppUtils.callResumeHandled = true;
                                if (!PlayerService.mediaPlayer.isPlaying() && AppUtils.isServiceRunning(context,PlayerService.class)) {
                                    PlayerService.play(context);
                                }
                            }
                        }

                    } catch (Exception e) {

                        e.printStackTrace();

                    }
                }

                break;
        }
        // Stored after the switch, so every branch above compared against the previous state.
        lastCallState = state;
    }
}
