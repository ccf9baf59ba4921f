/*
 * Builds the row list of a popup menu and carries out the chosen action on one downloaded audio
 * item. The constructor inflates one row per PopupMenuItem into the popup layout. A row click
 * dismisses popupWindow and then works through the listener, cast to PopupItemListener, on the
 * adapter item at the listener's position. The action deletes the file and its database rows,
 * opens the story screen, or shows an add-to-playlist dialog. Clicks do nothing until popupWindow
 * is assigned, and they act on the item only when listener is also set.
 */
package app.popupmenu;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DownloadMusicAdapter;
import app.adapter.AddToPlaylistAdapter;
import app.adapter.PopupItemListener;
import app.database.DatabaseHelper;
import app.fenronor.ui.CancelPlaylistClickListener;
import app.fenronor.ui.CreatePlaylistForAudioClickListener;
import app.fenronor.ui.DownloadedMusicFragment;
import app.fenronor.ui.RemoveDownloadedAudioTask;
import app.listener.AddToPlaylistListener;
import app.model.AudioLyricsStory;
import app.model.AudioPlayList;
import app.model.PopupMenuItem;
import app.util.AppLog;
import app.util.AppUtils;

import com.ws.divyabharat.R;
import com.ws.divyabharat.activity.StoryActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MenuPopupBuilder {

    public FitPopupWindow popupWindow;
    public Activity activity;
    public View view;
    public LinearLayout mLinearLayout;
    public MenuItemListener listener;


    public MenuPopupBuilder(final Activity context, List<PopupMenuItem> menuItems) {
        activity = context;
        view = LayoutInflater.from(activity).inflate(R.layout.layout_popupwindow, null);
        mLinearLayout = view.findViewById(R.id.action_linear_layout);
        // Rows are added to mLinearLayout in list order, so the item at index i becomes the i-th
        // row.
        for (int i = 0; i < menuItems.size(); i++) {
            View itemView = View.inflate(context, R.layout.item_hint_popupwindow, null);
            final TextView textView = itemView.findViewById(R.id.tv_content);
            final ImageView imageView = itemView.findViewById(R.id.tv_menu_image);
            LinearLayout itemLayout = itemView.findViewById(R.id.item_linear_layout);
            View divider = itemView.findViewById(R.id.v_line);

            textView.setText(menuItems.get(i).menuItemName);
            imageView.setImageDrawable(menuItems.get(i).menuItemImage);
            this.mLinearLayout.addView(itemView);

            // Only the first row's divider is hidden. INVISIBLE, unlike GONE, still reserves its
            // space, so every row keeps the same layout.
            if (i == 0) {
                divider.setVisibility(View.INVISIBLE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
            // Copied to a final local so each anonymous click listener captures its own row index
            // rather than the loop variable.
            final int position = i;

            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup is dismissed before any action runs, so it stays closed even if
                    // the action then throws.
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                        if (listener != null) {
                            int id = menuItems.get(position).menuItemId;
                            String name = menuItems.get(position).menuItemName;
                            // listener must be a PopupItemListener; the cast throws
                            // ClassCastException for any other MenuItemListener.
                            PopupItemListener itemListener = (PopupItemListener) listener;

                            // close the adapter's popup if it is still showing
                            MenuPopupBuilder shownBuilder = itemListener.adapter.popupBuilder;
                            if (shownBuilder != null) {
                                PopupWindow shownWindow = shownBuilder.popupWindow;
                                if (shownWindow != null && shownWindow.isShowing()) {
                                    shownBuilder.popupWindow.dismiss();
                                }
                            }

                            // menuItemId is matched against the three resource ids. Any other id
                            // ends the click after the dismissals.
                            switch (id) {
                                case R.id.menu_downloaded: {
                                    // The row's menu view is hidden before the delete is
                                    // attempted, whether or not the deletion succeeds.
                                    itemListener.menuView.setVisibility(View.INVISIBLE);
                                    AudioLyricsStory story = itemListener.adapter.items.get(itemListener.position);
                                    // The name comes from the first entry of audioList. For
                                    // example, audioName "Song" and filesFilename "a.mp3" give
                                    // "Song_fileName_a.mp3" under adapter.fileDirectory. An empty
                                    // audioList throws here.
                                    String fileName = story.audioList.get(0).audioName + "_fileName_" + story.audioList.get(0).filesFilename;
                                    File file = new File(itemListener.adapter.fileDirectory + "/" + fileName);
                                    // The database cleanup, the toast and the list refresh happen
                                    // only when the file existed and was removed; otherwise the
                                    // click ends silently.
                                    if (file.exists() && file.delete()) {
                                        // Rows keyed by this audio id are removed from the audio,
                                        // story and lyrics tables only when DatabaseHelper reports
                                        // the audio as stored.
                                        if (DatabaseHelper.audioExists(story.audioList.get(0).audioId)) {
                                            String audioId = story.audioList.get(0).audioId;
                                            DatabaseHelper.getDatabase().delete("tab_Audio", "audio_id = ?",
                                                    new String[]{String.valueOf(audioId)});
                                            DatabaseHelper.getDatabase().delete("tab_audioStory", "story_audioid = ?",
                                                    new String[]{String.valueOf(audioId)});
                                            DatabaseHelper.getDatabase().delete("tab_audioLyrics", "story_audioid = ?",
                                                    new String[]{String.valueOf(audioId)});
                                            AppLog.logDebug("Delete from playlist");

                                            // remove the audio from every playlist that holds it
                                            Cursor cursor = DatabaseHelper.getDatabase()
                                                    .rawQuery("SELECT  * FROM play_list ORDER BY play_list_id DESC", null);
                                            // moveToNext on a new cursor moves to the first row,
                                            // so an empty play_list table skips the loop.
                                            if (cursor != null && cursor.moveToNext()) {
                                                do {
                                                    int playListId = cursor.getInt(cursor.getColumnIndex("play_list_id"));
                                                    cursor.getString(cursor.getColumnIndex("play_list_name"));
                                                    cursor.getString(cursor.getColumnIndex("play_list_audio_count"));
                                                    // The playlist id is concatenated into the SQL as an
                                                    // int, while the audio id is bound as a parameter.
                                                    Cursor audioCursor = DatabaseHelper.getDatabase().rawQuery(
                                                            "SELECT  * FROM play_list_audio WHERE audio_id = ? AND play_list_id = " + playListId,
                                                            new String[]{String.valueOf(audioId)});
                                                    if (audioCursor != null && audioCursor.moveToNext()) {
                                                        do {
                                                            int listId = cursor.getInt(cursor.getColumnIndex("play_list_id"));
                                                            String listName = cursor.getString(cursor.getColumnIndex("play_list_name"));
                                                            String audioCount = cursor.getString(cursor.getColumnIndex("play_list_audio_count"));
                                                            // The count is lowered only when a row was actually
                                                            // deleted. For example, a stored count of "5" is
                                                            // written back as "4", with the name unchanged. A
                                                            // non-numeric count makes parseInt throw.
                                                            if (DatabaseHelper.getDatabase().delete("play_list_audio",
                                                                    "play_list_id = ? AND audio_id = ?",
                                                                    new String[]{String.valueOf(listId), String.valueOf(audioId)}) > 0) {
                                                                String newCount = String.valueOf(Integer.parseInt(audioCount) - 1);
                                                                ContentValues values = new ContentValues();
                                                                values.put("play_list_name", listName);
                                                                values.put("play_list_audio_count", newCount);
                                                                DatabaseHelper.getDatabase().update("play_list", values, "play_list_id = ?",
                                                                        new String[]{String.valueOf(listId)});
                                                            }
                                                        } while (cursor.moveToNext());
                                                    }
                                                    audioCursor.close();
                                                } while (cursor.moveToNext());
                                            }
                                            // The playlist cursor is closed once after the loop;
                                            // each audio cursor is closed once per playlist row
                                            // inside it.
                                            cursor.close();
                                        }
                                        // Shown after any successful file deletion, including when
                                        // the audio had no database rows.
                                        Toast.makeText(itemListener.context, "File Deleted Successfully", Toast.LENGTH_LONG).show();
                                        DownloadMusicAdapter adapter = itemListener.adapter;
                                        DownloadedMusicFragment fragment = adapter.fragment;
                                        int itemPosition = itemListener.position;
                                        String deletedAudioId = adapter.items.get(itemPosition).audioList.get(0).audioId;
                                        // The deleted id is read before the refresh is posted,
                                        // because RemoveDownloadedAudioTask may remove the item at this
                                        // position.
                                        fragment.getActivity().runOnUiThread(new RemoveDownloadedAudioTask(fragment, deletedAudioId, itemPosition));
                                    }
                                    break;
                                }
                                case R.id.menu_story: {
                                    AudioLyricsStory story = itemListener.adapter.items.get(itemListener.position);
                                    String fileName = story.audioList.get(0).audioName + "_fileName_" + story.audioList.get(0).filesFilename;
                                    File file = new File(itemListener.adapter.fileDirectory + "/" + fileName);
                                    // The shared id list is created on first use.
                                    if (AppUtils.highlightedAudioIds == null) {
                                        AppUtils.highlightedAudioIds = new ArrayList<>();
                                    }
                                    // The shared list of highlighted ids is reset to hold only this
                                    // story's audio id.
                                    AppUtils.highlightedAudioIds.clear();
                                    AppUtils.highlightedAudioIds.add(story.audioList.get(0).audioId);
                                    // The story screen opens only for a file that still exists,
                                    // but the highlighted id list has been reset either way.
                                    if (file.exists()) {
                                        // The item is selected in the adapter first. The extras
                                        // are then read from the first audio entry of the item at
                                        // that same position.
                                        itemListener.adapter.selectItem(itemListener.position);
                                        AudioLyricsStory selected = itemListener.adapter.items.get(itemListener.position);
                                        Intent intent = new Intent(itemListener.context, StoryActivity.class);
                                        intent.putExtra("langId", "");
                                        intent.putExtra("audioId", selected.audioList.get(0).audioId);
                                        intent.putExtra("catId", selected.audioList.get(0).categoryId);
                                        intent.putExtra("subCatId", selected.audioList.get(0).subcategoryId);
                                        intent.putExtra("audioName", selected.audioList.get(0).audioName);
                                        intent.putExtra("audioFilePath", file.getAbsolutePath());
                                        intent.putExtra("musicPlayList", true);
                                        intent.putExtra("audioPlayStatus", AppUtils.filePathKey);
                                        itemListener.context.startActivity(intent);
                                    }
                                    break;
                                }
                                case R.id.menu_add_playlist: {
                                    DownloadMusicAdapter adapter = itemListener.adapter;
                                    AddToPlaylistListener marker = adapter.dataMarker;
                                    AudioLyricsStory story = adapter.items.get(itemListener.position);
                                    // dataMarker must be the DownloadedMusicFragment. It hosts the
                                    // dialog and is also passed twice to AddToPlaylistAdapter.
                                    DownloadedMusicFragment fragment = (DownloadedMusicFragment) marker;
                                    // Playlists are read from the database each time the dialog
                                    // opens.
                                    List<AudioPlayList> playLists = DatabaseHelper.getAllPlayLists();
                                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
                                    View dialogView = fragment.getLayoutInflater().inflate(R.layout.custom_playlist_layout, null);
                                    builder.setView(dialogView);
                                    ImageButton createButton = dialogView.findViewById(R.id.create_play_list1);
                                    ImageView cancelIcon = dialogView.findViewById(R.id.cancel_icon);
                                    RecyclerView playListView = dialogView.findViewById(R.id.rvPlayList1);
                                    TextView titleView = dialogView.findViewById(R.id.text1);
                                    // With saved playlists, the list is shown under "Select
                                    // Playlist.". With none, the list is hidden, the title reads
                                    // "Create Playlist.", and only the create and cancel buttons
                                    // remain.
                                    if (playLists.size() > 0) {
                                        titleView.setText("Select Playlist.");
                                        playListView.setVisibility(View.VISIBLE);
                                        playListView.setLayoutManager(new LinearLayoutManager(fragment.activity, LinearLayoutManager.VERTICAL, false));
                                        playListView.setHasFixedSize(true);
                                        playListView.setItemAnimator(new DefaultItemAnimator());
                                        RecyclerView.Adapter playListAdapter = new AddToPlaylistAdapter(fragment.activity, playLists, story, fragment, fragment);
                                        playListView.setAdapter(playListAdapter);
                                        playListAdapter.notifyDataSetChanged();
                                    } else {
                                        titleView.setText("Create Playlist.");
                                        playListView.setVisibility(View.GONE);
                                    }
                                    (fragment.playlistDialog = builder.create()).getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    fragment.playlistDialog.show();
                                    // The button listeners are attached after show. They react
                                    // only to taps, which are dispatched after this click handler
                                    // returns.
                                    createButton.setOnClickListener(new CreatePlaylistForAudioClickListener(fragment, story));
                                    cancelIcon.setOnClickListener(new CancelPlaylistClickListener(fragment));
                                    break;
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Has no members. The click handler casts the listener field to PopupItemListener, so any
     * instance given to this builder must be that type for actions to run.
     */
    public interface MenuItemListener {

    }
}
