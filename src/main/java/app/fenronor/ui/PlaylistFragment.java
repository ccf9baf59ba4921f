/*
 * Lists the saved playlists read from DatabaseHelper, or a no-playlist layout when there are none,
 * and drives playlist creation from a floating button. onCreateView binds the views and calls
 * setupPlaylists, which loads the rows, wires the button and attaches the layout manager,
 * animation, divider and adapter. The button opens a non-cancelable upgrade dialog when the
 * FIRST_TIME_APP_INSTALL preference is true. Otherwise it opens a choice dialog when downloaded
 * audio exists, or the create dialog directly. After an insert, CreatePlaylistButtonListener calls
 * refreshPlaylists; onResume reloads everything only when the shared AppUtils.isCompleted flag has
 * been set.
 */
package app.fenronor.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ws.divyabharat.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.SavedPlaylistAdapter;
import app.database.DatabaseHelper;
import app.model.AudioPlayList;
import app.util.AppUtils;
import app.util.PrefsManager;

/**
 * Suppresses the lint check on fragments that declare extra non-default constructors.
 */
@SuppressLint("ValidFragment")
public class PlaylistFragment extends Fragment {

    public RecyclerView playlistRecycler;
    /**
     * Replaced by a fresh database result on every load rather than edited in place.
     */
    public List<AudioPlayList> playlists;
    public LinearLayout noPlaylistLayout;
    public View rootView;
    public FloatingActionButton createPlaylistButton;
    /**
     * Set in onCreateView. The static showCreatePlaylistDialog and CreatePlaylistButtonListener's
     * duplicate-name toast both read it, so they need the view to have been created first.
     */
    public Context context;
    public SavedPlaylistAdapter playlistAdapter;

    public PlaylistFragment() {
    }

    public PlaylistFragment(boolean enableOptionMenu) {
    }

    // Reloads the playlists when another screen has flagged a change.
    @Override
    public void onResume() {
        super.onResume();
        // The flag is static and shared across screens. Clearing it before reloading means one set
        // triggers one reload: a resume that sees true turns it false, and the next resume skips
        // the reload.
        if (AppUtils.isCompleted) {
            AppUtils.isCompleted = false;
            setupPlaylists();
        }

    }

    /**
     * Called after a new playlist is inserted; unlike setupPlaylists, it leaves the create
     * button's listener alone.
     */
    public void refreshPlaylists() {
        playlists = new ArrayList<>();
        playlists.clear();
        playlists = DatabaseHelper.getAllPlayLists();

        if (playlists.size() > 0) {
            playlistRecycler.setVisibility(View.VISIBLE);
            noPlaylistLayout.setVisibility(View.GONE);

            // Layout setup runs only when there is exactly one playlist. This covers a screen that
            // started empty: setupPlaylists never attached a layout manager then, so the first
            // created playlist would otherwise have none.
            if (playlists.size() == 1) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                playlistRecycler.setLayoutManager(layoutManager);
                playlistRecycler.setHasFixedSize(true);
                playlistRecycler.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_from_bottom));
                playlistRecycler.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
            }

            // A new adapter is needed because playlists now points at a different list object from
            // the one the old adapter holds.
            playlistAdapter = new SavedPlaylistAdapter(context, playlists, PlaylistFragment.this);
            playlistRecycler.setAdapter(playlistAdapter);
            playlistAdapter.notifyDataSetChanged();
        } else {
            playlistRecycler.setVisibility(View.GONE);
            noPlaylistLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Loads the playlists, wires the create button and configures the list. Needs the views bound
     * first, so it runs after onCreateView-style binding in onCreateView().
     */
    public final void setupPlaylists() {
        playlists = new ArrayList<>();
        playlists.clear();
        playlists = DatabaseHelper.getAllPlayLists();

        createPlaylistButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // When the stored FIRST_TIME_APP_INSTALL flag reads true, creating a playlist is
                // blocked behind the upgrade dialog.
                if (PrefsManager.getInstance(getActivity()).getBoolean("FIRST_TIME_APP_INSTALL")) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                    View dialogView = getLayoutInflater().inflate(R.layout.custom_upgrade_layout, null);
                    dialogBuilder.setView(dialogView);
                    // Back presses and outside taps do not close it; only the two buttons wired
                    // below can.
                    dialogBuilder.setCancelable(false);

                    final TextView textTitle = dialogView.findViewById(R.id.txtTitle);
                    final TextView textMessage = dialogView.findViewById(R.id.txtMessage);
                    final TextView btnUpgrade = dialogView.findViewById(R.id.btnUpgrade);
                    final TextView btnMayBeLater = dialogView.findViewById(R.id.btnMayBeLater);

                    textTitle.setText(getResources().getString(R.string.dialog_title));
                    textMessage.setText(getResources().getString(R.string.fav_dialog_message));

                    AlertDialog alertDialog = dialogBuilder.create();
                    // A transparent window background means only the custom layout's own shape
                    // shows.
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alertDialog.show();

                    btnUpgrade.setOnClickListener(new PlaylistAlertDismissListener(PlaylistFragment.this, alertDialog));
                    btnMayBeLater.setOnClickListener(new PlaylistDialogDismissListener(PlaylistFragment.this, alertDialog));

                } else {
                    // With downloaded audio available, the user can either open downloaded music
                    // or create a playlist; with none, the name dialog opens at once.
                    if (DatabaseHelper.getDownloadedAudios().size() > 0) {
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                        final View playListActionDialog = getLayoutInflater().inflate(R.layout.custom_choice_playlist_action_dialog, null);
                        dialogBuilder.setView(playListActionDialog);
                        final TextView addToPlaylist = playListActionDialog.findViewById(R.id.add_to_playlist);
                        final TextView createPlaylist = playListActionDialog.findViewById(R.id.create_playlist);
                        final ImageView cancelIcon = playListActionDialog.findViewById(R.id.cancel_icon);

                        AlertDialog alertDialog = dialogBuilder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();

                        addToPlaylist.setOnClickListener(new DownloadedMusicClickListener(PlaylistFragment.this, alertDialog));
                        createPlaylist.setOnClickListener(new CreatePlaylistClickListener(PlaylistFragment.this, alertDialog));
                        cancelIcon.setOnClickListener(new DismissClickListener(PlaylistFragment.this, alertDialog));

                    } else {
                        showCreatePlaylistDialog(PlaylistFragment.this);
                    }
                }
            }
        });


        // The layout manager, animation and divider are attached here only when rows exist. An
        // empty start leaves the recycler without them until refreshPlaylists sees exactly one
        // row.
        if (playlists.size() > 0) {
            playlistRecycler.setVisibility(View.VISIBLE);
            noPlaylistLayout.setVisibility(View.GONE);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            playlistRecycler.setLayoutManager(layoutManager);
            playlistRecycler.setHasFixedSize(true);
            playlistRecycler.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_from_bottom));
            playlistRecycler.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
            playlistAdapter = new SavedPlaylistAdapter(context, playlists, PlaylistFragment.this);

            playlistRecycler.setAdapter(playlistAdapter);
            playlistAdapter.notifyDataSetChanged();

        } else {
            playlistRecycler.setVisibility(View.GONE);
            noPlaylistLayout.setVisibility(View.VISIBLE);
        }

    }

    // Inflates the playlist screen and binds its views.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.fragment_play_list, container, false);
        context = getActivity();
        getActivity().setTitle(getResources().getString(R.string.playlist));
        playlistRecycler = rootView.findViewById(R.id.rvPlayList);
        createPlaylistButton = rootView.findViewById(R.id.create_play_list);
        noPlaylistLayout = rootView.findViewById(R.id.no_play_list);
        // Runs only after every view above is bound, because setupPlaylists touches the button and
        // the recycler directly.
        setupPlaylists();

        return rootView;
    }

    /* Shows the dialog for naming and creating a new playlist. */
    public static void showCreatePlaylistDialog(final PlaylistFragment playlistFragment) {
        // Static so CreatePlaylistClickListener can open it with only a fragment reference. It
        // reads playlistFragment.context, which onCreateView sets.
        AlertDialog.Builder builder = new AlertDialog.Builder(playlistFragment.context);
        final View dialogView = playlistFragment.getLayoutInflater().inflate(R.layout.custom_create_play_list, null);
        builder.setView(dialogView);

        final EditText playListName = dialogView.findViewById(R.id.play_list_name);
        final TextView doneButton = dialogView.findViewById(R.id.done_button);
        final TextView cancelButton = dialogView.findViewById(R.id.cancel_playlist);

        final AlertDialog dialog = builder.create();
        dialog.show();

        // The done handler dismisses the dialog only after a successful insert, so invalid or
        // duplicate names keep it open.
        doneButton.setOnClickListener(new CreatePlaylistButtonListener(playlistFragment, playListName, dialog));

        cancelButton.setOnClickListener(new CreatePlaylistCancelListener(playlistFragment, dialog));
    }
}
