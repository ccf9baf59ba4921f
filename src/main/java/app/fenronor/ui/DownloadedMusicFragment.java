package app.fenronor.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ws.divyabharat.R;
import com.ws.divyabharat.mediaPlayer.PlayerService;

import java.util.List;

import app.adapter.DownloadMusicAdapter;
import app.database.DatabaseHelper;
import app.listener.AddToPlaylistListener;
import app.listener.DownloadReadyListener;
import app.listener.PlayerLauncher;
import app.listener.DownloadItemListener;
import app.model.AudioLyricsStory;
import app.util.AppUtils;
import app.util.SwipeItemCallback;

/**
 * A simple {@link Fragment} subclass.
 */
@SuppressLint("ValidFragment")
public class DownloadedMusicFragment extends Fragment implements AddToPlaylistListener, PlayerLauncher, DownloadReadyListener, DownloadItemListener {
    /**
     * Later cast to Activity for the permission rationale checks, so it must hold an Activity
     * instance or those casts throw.
     */
    public Context activity;
    /**
     * Download audio adapter to show downloaded audio files in recycler view format.
     */
    public DownloadMusicAdapter adapter;
    /**
     * Hold and store downloaded audio files list.
     */
    public List<AudioLyricsStory> downloadedAudioList;
    /**
     * Recycler view to recycler download audio list.
     */
    public RecyclerView recyclerView;
    /**
     * Layout to show empty view when there is no audio file downloaded.
     */
    public LinearLayout emptyView;
    /**
     * Alert dialog instance to show play in audio item.
     */
    public AlertDialog playlistDialog;
    /**
     * Local instance of data ready listener.
     */
    public DownloadReadyListener downloadListener;
    /**
     * Local instance of item click or long press click listener.
     */
    public DownloadItemListener itemListener;
    /**
     * Music update receiver instance to receiver different actions.
     */
    public MusicUpdateReceiver musicReceiver;
    /**
     * Required permissions
     */
    public String[] requiredPermissions = new String[]{Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Action set after getting permissions
     */
    public Intent pendingIntent;
    /**
     * Add swipe to remove action.
     */
    public ItemTouchHelper itemTouchHelper;
    public View rootView;


    /**
     * The system recreates the fragment through the no-argument constructor; the flag is never read.
     */
    public DownloadedMusicFragment() {
    }

    public DownloadedMusicFragment(boolean flag) {

    }

    // Lifecycle callback: stops listening for music updates
    @Override
    public void onPause() {
        super.onPause();
        // musicReceiver is only created in onResume(), so it is still null if onResume() has not run yet.
        if (musicReceiver != null)
            getActivity().unregisterReceiver(musicReceiver);
    }

    // Lifecycle callback: refreshes the play state and listens for music updates
    @Override
    public void onResume() {
        super.onResume();
        // One receiver instance is reused, so onPause() unregisters the same object that onResume() registered.
        if (musicReceiver == null)
            musicReceiver = new DownloadedMusicFragment.MusicUpdateReceiver();
        // Rebuilds playedFlags so that only AppUtils.currentAudioId is marked: true while the player
        // is playing, false otherwise. Every other title is dropped. Skipped while adapter is
        // null, that is, when the list was empty in onCreateView.
        if (AppUtils.playedFlags != null) {
            if (PlayerService.mediaPlayer != null && adapter != null) {
                if (PlayerService.mediaPlayer.isPlaying()) {
                    AppUtils.playedFlags.clear();
                    AppUtils.playedFlags.put(AppUtils.currentAudioId, true);
                    adapter.notifyDataSetChanged();
                } else {
                    AppUtils.playedFlags.clear();
                    AppUtils.playedFlags.put(AppUtils.currentAudioId, false);
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // Registered on every onResume() call; onPause() must unregister before onResume() registers again so the
        // calls stay paired.
        IntentFilter intentFilter = new IntentFilter("UPDATE_MUSIC_DATA");
        getActivity().registerReceiver(musicReceiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_download_audio, container, false);
        // activity, downloadListener and itemListener are set only here, so handlers that read
        // them must run after the view is created.
        activity = getActivity();
        downloadListener = this;
        itemListener = this;
        //To set toolbar title to download music
        getActivity().setTitle(getResources().getString(R.string.downloaded_music));
        //To get and cast id of recycler view to show all downloaded audios
        recyclerView = rootView.findViewById(R.id.rvDownloadMusicList);
        //To get and cast id of layout to show empty view
        emptyView = rootView.findViewById(R.id.no_download_music);
        //To fetch downloaded audios list
        downloadedAudioList = DatabaseHelper.getDownloadedAudios();

        // The adapter, layout manager and swipe helper exist only for a non-empty list. With an
        // empty list, adapter stays null, which is why onResume() and the receiver check it.
        if (downloadedAudioList.size() > 0) {
            // Every listener argument is this fragment, since downloadListener and itemListener
            // were just set to this.
            adapter = new DownloadMusicAdapter(activity, downloadedAudioList, this, this, this, downloadListener, itemListener);
            LinearLayoutManager manager = new LinearLayoutManager(activity);
            recyclerView.setLayoutManager(manager);
            recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(activity, R.anim.layout_animation_from_bottom));
            recyclerView.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            //To add swipe to remove action
            SwipeItemCallback swipeItemCallback = new SwipeItemCallback(adapter);
            itemTouchHelper = new ItemTouchHelper(swipeItemCallback);
            itemTouchHelper.attachToRecyclerView(recyclerView);
        } else {
            // Empty list: only the empty view shows and no adapter is attached.
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    /**
     * Inner class music update receiver
     * Broadcast receiver class to receiver all actions.
     */
    public class MusicUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only UPDATE_MUSIC_DATA, compared ignoring case, triggers a redraw. Nothing is drawn
            // before the adapter exists.
            if (intent.getAction().equalsIgnoreCase("UPDATE_MUSIC_DATA")) {
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Broadcast receiver callback interface
     * To implement callback for permissions.
     */
    @Override
    public void launchPlayer(Context context, Intent pendingIntent) {
        // Stored so that onRequestPermissionsResult can launch it once the request comes back
        // granted.
        this.pendingIntent = pendingIntent;
        //SDK lower than 23 needs no runtime permission, so the flag stays true.
        boolean isCallGranted = true;
        //To check required permissions.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // With a null context or permissions array the loop is skipped, and the intent is
            // treated as granted.
            if (context != null && requiredPermissions != null) {
                for (String perm : requiredPermissions) {
                    // The first permission that is not PERMISSION_GRANTED ends the loop; one
                    // missing permission is enough to withhold the intent.
                    if (ContextCompat.checkSelfPermission(context, perm)
                            != PackageManager.PERMISSION_GRANTED) {
                        isCallGranted = false;
                        break;
                    }
                }
            }
        }
        // All permissions granted, or SDK below 23: launch straight away with no dialog.
        if (isCallGranted)
            startActivity(pendingIntent);
        else {
            // Rationale checks run in a fixed order, phone state first and then read storage. The
            // first one that applies shows its dialog. Only when neither applies is the system
            // request sent. WRITE_EXTERNAL_STORAGE has no rationale dialog of its own.
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) activity,
                    Manifest.permission.READ_PHONE_STATE)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(getResources().getString(R.string.app_name));
                builder.setMessage(getResources().getString(R.string.phone_call_permission_message));
                // Not cancelable, so the dialog closes only through one of its two buttons.
                builder.setCancelable(false);
                builder.setPositiveButton(context.getResources().getString(R.string.positive_btn_text),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens this app's system settings page through a package: URI
                                // built from the package name, so the user can grant the
                                // permission there by hand.
                                dialog.cancel();
                                Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                i.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                                startActivity(i);
                            }
                        });
                builder.setNegativeButton(context.getResources().getString(R.string.negative_btn_text),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.show();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // Same dialog as above, with the storage message instead.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(getResources().getString(R.string.app_name));
                builder.setMessage(getResources().getString(R.string.storage_permission_message));
                builder.setCancelable(false);
                builder.setPositiveButton(context.getResources().getString(R.string.positive_btn_text),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                Intent sintent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                sintent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                                startActivity(sintent);
                            }
                        });
                builder.setNegativeButton(context.getResources().getString(R.string.negative_btn_text),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.show();
            } else {
                // Request code 126 routes the answer to the matching branch in
                // onRequestPermissionsResult.
                requestPermissions(requiredPermissions, 126);

            }
            // Runs on every denied path, whichever dialog or request was chosen. adapter is
            // dereferenced without a check, so this assumes the list was non-empty in
            // onCreateView.
            AppUtils.highlightedAudioIds.clear();
            AppUtils.playedFlags.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Permission result callback.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only results for request code 126, the code launchPlayer uses, are handled.
        if (requestCode == 126) {
            // Counts the results equal to PERMISSION_GRANTED. The inner requestCode test always
            // holds inside this branch.
            int grantedCount = 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (requestCode == 126
                        && (grantResults[i] == PackageManager.PERMISSION_GRANTED))
                    grantedCount++;
            }
            // Launches only when every requested permission came back granted, e.g. 3 of 3. A
            // result of 2 of 3 falls through to the dialogs.
            if (grantedCount == permissions.length) {
                activity.startActivity(pendingIntent);
            } else {
                // Same rationale order as in launchPlayer. If neither rationale applies, the
                // denial is final, so the settings dialog shows instead of asking again.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) activity,
                        Manifest.permission.READ_PHONE_STATE)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(getResources().getString(R.string.app_name));
                    builder.setMessage(getResources().getString(R.string.phone_call_permission_message));
                    builder.setCancelable(false);
                    builder.setPositiveButton(activity.getResources().getString(R.string.positive_btn_text),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                                    startActivity(intent);
                                }
                            });
                    builder.setNegativeButton(activity.getResources().getString(R.string.negative_btn_text),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(getResources().getString(R.string.app_name));
                    builder.setMessage(getResources().getString(R.string.storage_permission_message));
                    builder.setCancelable(false);
                    builder.setPositiveButton(activity.getResources().getString(R.string.positive_btn_text),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                                    startActivity(intent);
                                }
                            });
                    builder.setNegativeButton(activity.getResources().getString(R.string.negative_btn_text),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.show();
                }
                // Unlike in launchPlayer, the list is not redrawn after clearing here.
                AppUtils.highlightedAudioIds.clear();
                AppUtils.playedFlags.clear();
            }
        }
    }
}
