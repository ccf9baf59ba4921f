/*
 * Runs the launch screen: it may resolve an incoming Branch deep link, then checks storage and
 * phone-state permissions, then sets up device and ad-timing state and moves on. onStart is the
 * entry point each time the screen shows. Link outcomes other than a music-player audio link lead
 * to checkPermissions, either directly or through continueWithoutBranch. checkPermissions, and
 * onRequestPermissionsResult after the system prompt, either call startApp or show a dialog that
 * opens the app's settings screen or finishes the activity. startApp stores the Android ID, resets
 * player state, and then either sends a device check when online or, when offline, opens the
 * dashboard if the local database holds granths.
 */
package com.ws.divyabharat.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.database.DatabaseHelper;
import app.listeners.SplashUpdateCheckCallback;
import app.listeners.SplashScreenDialogListener;
import app.model.AudioExternalField;
import app.model.DeviceExistResponse;
import app.network.ApiRequestTask;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.NetworkHelper;
import app.util.PrefsManager;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.ws.divyabharat.R;
import com.ws.divyabharat.mediaPlayer.PlayerService;
import com.ws.divyabharat.receiver.AlarmReceiver;
import com.ws.divyabharat.service.AlarmAudioService;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;
import io.fabric.sdk.android.Fabric;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate and again in startApp; dialogs and helpers below use it as
     * their Context.
     */
    public Context context;
    /**
     * All three must be granted before startApp runs without a rationale check; the same array is
     * passed to the system permission request.
     */
    public String[] requiredPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    /**
     * Passed with the permission request; onRequestPermissionsResult counts a grant only when the
     * returned code equals this value.
     */
    public int permissionRequestCode = 125;
    public boolean openedSettings;
    public ImageView logoView;
    public RelativeLayout mainLayout;
    public NetworkHelper networkUtils;
    public TextView versionText;
    public ApiRequestTask deviceCheckTask;
    /**
     * Empty until startApp reads Settings.Secure.ANDROID_ID, which is then appended to the
     * device-check URL.
     */
    public String androidId = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // An activity that only came to the front of an existing task finishes before any layout
        // or Crashlytics setup, so none of the start-up flow runs for it.
        super.onCreate(savedInstanceState);


        // Close this instance if it was only brought to the front of an existing task
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        setContentView(R.layout.activity_splash_screen);
        context = this;
        // Crashlytics is set up through Fabric here, before onStart, so that
        // Crashlytics.logException in the Branch listener has a kit to report to.
        final Fabric.Builder fabricBuilder = new Fabric.Builder(this);
        fabricBuilder.kits(new Crashlytics());
        fabricBuilder.debuggable(true);
        Fabric.with(fabricBuilder.build());

        Fabric.with(this, new Crashlytics());

        versionText = findViewById(R.id.app_version);
        String versionMessage = getResources().getString(R.string.app_version);
        // Shows the localized version label followed by the version name from AppUtils, with a
        // space between them.
        versionText.setText(versionMessage + " " +  AppUtils.getVersionName(context));

    }

    /**
     * Replaces the stored intent so that the next onStart, which reads getIntent(), sees the new
     * link data. super is not called, which is why the lint warning is suppressed.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public void onNewIntent(Intent intent) {
        this.setIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Handle an incoming Branch link
        if (getIntent() != null && getIntent().getData() != null && getIntent().getExtras() != null) {
            // Any exception thrown while building or starting the Branch session is caught below,
            // and start-up falls back to checkPermissions.
            try{

            Branch branchSession = Branch.getInstance();
            Branch.BranchUniversalReferralInitListener branchListener = new Branch.BranchUniversalReferralInitListener() {
                @Override
                public void onInitFinished(BranchUniversalObject branchUniversalObject, LinkProperties linkProperties, BranchError error) {
                    // A null universal object means Branch resolved no content, so the normal
                    // start-up runs.
                    if (branchUniversalObject != null) {
                        // Both flags must be non-empty to take this branch. Web-only links are
                        // only logged here, and the start goes on as for any link.
                        if (linkProperties != null && !TextUtils.isEmpty(linkProperties.getControlParams().get("$web_only")) && !TextUtils.isEmpty(linkProperties.getControlParams().get("$3p"))) {

                            String webOnly = linkProperties.getControlParams().get("$web_only");
                            String thirdParty = linkProperties.getControlParams().get("$3p");
                            if (!TextUtils.isEmpty(webOnly) && !TextUtils.isEmpty(thirdParty)) {
                                // Boolean.parseBoolean gives true only for the text "true" in any
                                // letter case; any other value counts as false.
                                boolean webOnlyBool = Boolean.parseBoolean(webOnly);

                                if (webOnlyBool) {
                                    String url = linkProperties.getControlParams().get("$original_url");

                                    AppLog.logDebug("Branch Load webView");

                                }
                            }
                            continueWithoutBranch(SplashScreenActivity.this);
                        } else if (linkProperties != null && !TextUtils.isEmpty(linkProperties.getControlParams().get("$android_deeplink_path"))) {
                            AppLog.logDebug("BranchIncomingData :" + branchUniversalObject.getCanonicalIdentifier());
                            AppLog.logDebug("BranchIncomingData :" + branchUniversalObject.getDescription());
                           try {
                                // The equalsIgnoreCase call throws when the canonical identifier is null. That exception
                                // is caught below and logged, and the start goes on.
                                if (branchUniversalObject.getCanonicalIdentifier().equalsIgnoreCase("audio")) {
                                    String mData = branchUniversalObject.getDescription();
                                    // Removes the literal two-character sequences backslash-r and
                                    // backslash-n, then every remaining backslash, before Gson
                                    // parses the text. For example, {\"audioId\":5} becomes
                                    // {"audioId":5}. A parse failure is caught below.
                                    mData = mData.replace("\\r","");
                                    mData = mData.replace("\\n","");
                                    mData = mData.replace("\\","");
                                    final AudioExternalField audio = new Gson().fromJson(mData, AudioExternalField.class);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            /* Reset to default values */
                                            AppUtils.isOpenedFromLink = true;
                                            AppUtils.connectionRefreshOn = false;
                                            AppUtils.isLooping = false;
                                            AppUtils.currentAudioName = "";
                                            AppUtils.currentAudioPath = "";
                                            AppUtils.repeatCount = 1;
                                            AppUtils.currentQueueType = "";
                                            AppUtils.currentPlaylistId = -1;
                                            AppUtils.isMusicPlayList = false;
                                            AppUtils.currentPlayerType = "";

                                            // For object-typed fields, String.valueOf turns a null
                                            // into the text "null", so each extra below is always
                                            // a non-null string.
                                            String audioId = String.valueOf(audio.audioId);
                                            String audioName = String.valueOf(audio.audioName);
                                            String audioFilePath = String.valueOf(audio.audioFilePath);
                                            String audioPlayerType = String.valueOf(audio.audioPlayerType);
                                            String audioImagePath = String.valueOf(audio.imagePath);
                                            String audioDescription = String.valueOf(audio.description);
                                            String singerName = String.valueOf(audio.singerName);

                                            AppUtils.currentPlayerType = audioPlayerType;

                                            // A player that is currently playing is paused and
                                            // released. In every case the static reference is
                                            // cleared, so later code finds no player.
                                            if (PlayerService.mediaPlayer != null) {
                                                if (PlayerService.mediaPlayer.isPlaying()) {
                                                    PlayerService.mediaPlayer.pause();
                                                    PlayerService.mediaPlayer.release();
                                                }
                                                PlayerService.mediaPlayer = null;
                                            }

                                            // The service is stopped only if AppUtils reports it
                                            // running, after the old player has been dropped.
                                            if (AppUtils.isServiceRunning(SplashScreenActivity.this, PlayerService.class)) {
                                                Intent serviceIntent = new Intent(SplashScreenActivity.this, PlayerService.class);
                                                stopService(serviceIntent);
                                            }

                                            // Only the music-player type opens PlayerActivity. Any
                                            // other type goes on with the start.
                                            if (AppUtils.currentPlayerType.equalsIgnoreCase(AppUtils.musicPlayerKey)) {
                                                Intent i = new Intent(SplashScreenActivity.this, PlayerActivity.class);
                                                // setFlags replaces any earlier flags. CLEAR_TASK
                                                // together with NEW_TASK clears the existing task,
                                                // so PlayerActivity starts as its only activity and
                                                // the splash screen is finished right after.
                                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                // langId is always sent empty from a link; the other
                                                // extras come from the parsed AudioExternalField.
                                                i.putExtra("langId", "");
                                                i.putExtra("audioId", audioId);
                                                i.putExtra("audioName", audioName);
                                                i.putExtra("audioFilePath", audioFilePath);
                                                i.putExtra("audioImagePath", audioImagePath);
                                                i.putExtra("audioDescription", audioDescription);
                                                i.putExtra("audioSingerName", singerName);
                                                startActivity(i);
                                                finish();
                                            } else {
                                                continueWithoutBranch(SplashScreenActivity.this);
                                            }
                                        }
                                    }, -5);

                                } else {
                                    continueWithoutBranch(SplashScreenActivity.this);
                                }
                            } catch (Exception e) {
                                Crashlytics.logException(e);
                                AppLog.logDebug(" Error :" + e.toString());
                                continueWithoutBranch(SplashScreenActivity.this);
                            }
                        } else {
                            continueWithoutBranch(SplashScreenActivity.this);
                        }
                    } else {
                        continueWithoutBranch(SplashScreenActivity.this);
                    }
                }

            };
            // The link URI is handed to the Branch session. The listener above runs once Branch
            // finishes initializing, and that is where start-up continues.
            Uri uri = getIntent().getData();
            //start this session request
            Branch.sessionBuilder(this)
            //add branch listener
                    .withCallback(branchListener)
                    .withData(uri)
                    .init();
            } catch (Exception e) {
                // A failure during Branch setup does not block the app; start-up goes on to the
                // permission check.
                checkPermissions();
            }
        } else {
            checkPermissions();
        }
    }

    /**
     * Static helper so the anonymous Branch listener can resume start-up on a given activity; it
     * only calls checkPermissions on that activity.
     */
    public static void continueWithoutBranch(SplashScreenActivity activity) {
        activity.checkPermissions();
    }

    /**
     * Runs once the permissions are settled. Its steps always run in this order: record the device
     * ID, reset the player, update the ad-timing flag, route onward by network state, then handle
     * an alarm-stop intent.
     */
    public final void startApp() {
        context = this;
        logoView = findViewById(R.id.imgLogo);
        mainLayout = findViewById(R.id.rlMain);
        // Internet connection data`s
        networkUtils = new NetworkHelper();
        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        PrefsManager.getInstance(context).putString2("androidId", androidId);
        AppLog.logDebug("Android Id :" + androidId);
        // The player state and PLAY_POSITION are reset on every start, so no earlier track
        // position carries over.
        AppUtils.resetPlayerState(this);
        PrefsManager.getInstance(this).putInt2("PLAY_POSITION", -1);
        // FIRST_OPEN is recomputed only when the addLoadKey preference is false; otherwise the
        // stored value is left as it is.
        if (!PrefsManager.getInstance(this).getBoolean(AppUtils.addLoadKey) ){
            try {
                Date currentTime = new Date();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // OLD_DATE must use the same yyyy-MM-dd HH:mm:ss pattern. Text that does not parse
                // throws, and the catch below sets FIRST_OPEN to true.
                String oldDateTime =  PrefsManager.getInstance(this).getString("OLD_DATE") ;

                if (oldDateTime != null && !oldDateTime.equalsIgnoreCase("")) {
                    AppLog.logDebug("Old Date Time : " + oldDateTime);
                    Date oldDT = formatter.parse(oldDateTime);
                    long diff = currentTime.getTime() - oldDT.getTime();
                    // Integer division truncates. A gap of 5,400,000 ms gives 5400 seconds, 90
                    // minutes, 1 hour and 0 days. Only seconds decides the outcome; the other
                    // values are just logged.
                    long seconds = diff / 1000;
                    long minutes = seconds / 60;
                    long hours = minutes / 60;
                    long days = hours / 24;
                    AppLog.logDebug("Second : " + seconds + ", Minutes :" + minutes + ", Days : " + days + " ");
                    // 3600 seconds is one hour. 5400 seconds sets FIRST_OPEN to true, while 1800
                    // seconds sets it to false. With no stored OLD_DATE, FIRST_OPEN is also true.
                    if ( seconds >= 3600) {
                        AppLog.logDebug("1 Hours all ready complete so update Full Screen Add");
                         PrefsManager.getInstance(this).putBoolean2("FIRST_OPEN",true);
                    } else {
                        AppLog.logDebug("1 Hours Not complete");
                        PrefsManager.getInstance(this).putBoolean2("FIRST_OPEN",false);
                    }
                } else {
                    PrefsManager.getInstance(this).putBoolean2("FIRST_OPEN",true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                PrefsManager.getInstance(this).putBoolean2("FIRST_OPEN",true);

            }
        }
        if (networkUtils.isNetworkAvailable(context)) {

                // The device ID is added to the query string as it is. An online start then waits
                // for SplashUpdateCheckCallback, which holds this activity, to handle the
                // DeviceExistResponse.
                String url = "http://api.audio-backend.example/api/UserProfiles/IsDeviceExistV2?DeviceID=" + androidId;
                SplashUpdateCheckCallback listener = new SplashUpdateCheckCallback(this);
                deviceCheckTask = new ApiRequestTask(context, url, listener, "SIMPLE_POST", DeviceExistResponse.class,false);
                deviceCheckTask.execute("");

        } else {
            // Check for database and proceed to app
            if( DatabaseHelper.getAllGranths().size() > 0 ) {
                // When offline, the app goes on only if local data exists, opening the dashboard
                // at position 1 after a one-second delay.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        Intent intent = new Intent(SplashScreenActivity.this, DashboardActivity.class);
                        intent.putExtra("POSITION", 1);
                        startActivity(intent);
                        finish();
                    }
                }, 1000);
            } else {

                // The dialog cannot be cancelled, so the only way on is the OK button, which
                // SplashScreenDialogListener handles for this activity.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.app_name);
                builder.setIcon(R.drawable.divyabharat);
                builder.setCancelable(false);
                builder.setMessage(R.string.internet_error_message);
                builder.setPositiveButton(R.string.ok, new SplashScreenDialogListener(this));
                builder.show();
            }
        }

        // This runs after the network branch whatever it chose, so an alarm-stop intent is handled
        // in both the online and the offline cases.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("ALARM_STATUS") && getIntent().getExtras().getBoolean("ALARM_STATUS")) {
                AppLog.logDebug("Cancel Sound");
                // Clearing AlarmTime first leaves no stored alarm time once the alarm is
                // cancelled.
                PrefsManager.getInstance(context).putString2("AlarmTime","");
                Intent intent = new Intent (this, AlarmReceiver.class);
                // The PendingIntent must use the same request code, 101, and an equivalent intent
                // to the one used when scheduling, or AlarmManager.cancel will not match it.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(this,101,intent,0);
                AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                if (am != null) {
                    am.cancel(pendingIntent);
                    // The receiver's onReceive is called directly with Ringtone set to false,
                    // instead of sending a broadcast.
                    Intent intent2 = new Intent();
                    intent2.putExtra("Ringtone", false);
                    AlarmReceiver alarmReceiver = new AlarmReceiver();
                    alarmReceiver.onReceive(context, intent2);
                }
                new AlarmAudioService().stopSelf();
                // The ringtone is stopped through the static reference that AlarmAudioService
                // keeps, and only when one is set.
                if (AlarmAudioService.currentRingtone != null) {
                    AlarmAudioService.currentRingtone.stop();
                }
            }
        }

    }

    /**
     * Below API 23, permissions are granted at install, so start-up goes on directly. From API 23
     * on, the outcome is: all granted runs startApp; a due storage rationale shows the settings
     * dialog; a due phone rationale alone runs startApp; otherwise the system prompt is shown.
     */
    public final void checkPermissions() {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            boolean permRequired = arePermissionsDenied(requiredPermissions);
            if (permRequired) {
                // Check for rationale
                boolean showStorageRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Only the write-storage and phone-state rationales are checked.
                // READ_EXTERNAL_STORAGE is in the request but has no rationale check of its own.
                boolean showPhoneRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE);

                if (showStorageRationale) {

                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);

                    alertBuilder.setTitle(getResources().getString(R.string.app_name));
                    alertBuilder.setMessage(getResources().getString(R.string.storage_permission_message));
                    alertBuilder.setCancelable(false);
                    alertBuilder.setPositiveButton(context.getResources().getString(R.string.positive_btn_text), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // This flag is set before the settings screen opens. Coming back from
                            // settings, onStart runs the check again.
                            openedSettings = true;

                            // Navigate user to app settings
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    });

                    alertBuilder.setNegativeButton(context.getResources().getString(R.string.negative_btn_text), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                    alertBuilder.show();
                } else if (showPhoneRationale) {
                    // With only the phone rationale due, the app starts without asking again, so
                    // some permissions may still be denied when startApp runs.
                    startApp();
                } else {
                    // Directly request for required permissions, without explanation
                    ActivityCompat.requestPermissions(this, requiredPermissions, permissionRequestCode);
                }
            } else {
                startApp();
            }
        } else {
            startApp();
        }
    }

    /**
     * Returns true at the first permission that is not granted. A null list, or an API level below
     * 23, returns false, which means nothing needs to be requested.
     */
    private boolean arePermissionsDenied(String[] permissionList) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && permissionList != null) {
            for (String perm : permissionList) {

                if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Counts granted results, but only when the request code matches. For example, with three
        // permissions and two granted, the count is 2, which is not 3, so the dialog logic below
        // runs. Empty result arrays give 0 equal to 0, so startApp runs.
        int allGranted = 0;
        for (int i = 0; i < grantResults.length; i++) {
            if (requestCode == permissionRequestCode && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                allGranted++;
            }
        }
        if (allGranted == permissions.length) {
            startApp();
        } else {
            // The checks mirror checkPermissions. A denial with no rationale due is final, so it
            // is not requested again: the same dialog offers the app's settings screen.
            boolean showStorageRationale = ActivityCompat.shouldShowRequestPermissionRationale((Activity)context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            boolean showPhoneRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE);

            // Only one case goes on without the dialog: the storage rationale is not due and the
            // phone rationale is due. Every other combination shows the settings dialog.
            if (showStorageRationale || !showPhoneRationale) {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);

                alertBuilder.setTitle(getResources().getString(R.string.app_name));
                alertBuilder.setMessage(getResources().getString(R.string.storage_permission_message));
                alertBuilder.setCancelable(false);
                alertBuilder.setPositiveButton(context.getResources().getString(R.string.positive_btn_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog here is the same as in checkPermissions: the positive button
                        // opens this app's details screen in Settings, and the negative button
                        // finishes the activity.
                        openedSettings = true;

                        // Navigate user to app settings
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                });

                alertBuilder.setNegativeButton(context.getResources().getString(R.string.negative_btn_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                alertBuilder.show();
            } else {
                startApp();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
