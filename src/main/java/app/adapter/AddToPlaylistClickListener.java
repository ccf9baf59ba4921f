/*
 * Handles a tap on a playlist row in the add-to-playlist dialog by adding the adapter's first
 * audio to that playlist. It first checks for a duplicate link, then inserts a play_list_audio
 * row, rereads the playlist and writes its audio count back one higher. Only when that count
 * update changes exactly one row does it close the fragment's playlist dialog, push the song into
 * the running player queue when this playlist is the one playing, and show the success toast.
 */
package app.adapter;

import android.content.ContentValues;
import android.view.View;
import android.widget.Toast;

import com.ws.divyabharat.mediaPlayer.PlayerService;

import app.database.DatabaseHelper;
import app.fenronor.ui.DownloadedMusicFragment;
import app.model.AudioLyricsStory;
import app.model.AudioPlayList;
import app.song.Song;
import app.util.AppUtils;

import media.common.AudioStore;

public class AddToPlaylistClickListener implements View.OnClickListener
{
    private final AddToPlaylistAdapter adapter;
	private final int position;
	private final AudioPlayList item;
	
    public AddToPlaylistClickListener(AddToPlaylistAdapter adapter, AudioPlayList item, int position)
    {
        this.adapter = adapter;
		this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
		// Only the first entry of the adapter's audio list is added; an empty list throws here.
		String audioId = adapter.audio.audioList.get(0).audioId;
		// The adapter's fragment must be a DownloadedMusicFragment, or this cast throws.
		DownloadedMusicFragment fragment = (DownloadedMusicFragment) adapter.fragment;
		
		if (!DatabaseHelper.audioInPlayList(audioId, item.playListId))
		{
			int playlistId = item.playListId;
			ContentValues values = new ContentValues();
			values.put("play_list_id", Integer.valueOf(playlistId));
			values.put("audio_id", audioId);
			// SQLiteDatabase.insert returns -1 on failure; in that case, or if the playlist row is
			// gone, nothing else happens and the dialog stays open.
			if (DatabaseHelper.getDatabase().insert("play_list_audio", null, values) != -1L && DatabaseHelper.playListExists(playlistId))
			{
				AudioPlayList playlist = DatabaseHelper.getPlayList(playlistId);
				// The count is stored as text, so it is parsed and incremented: "4" becomes 5 and
				// is written back as "5".
				int audioCount = Integer.parseInt(playlist.playListCount) + 1;
				int updatedPlaylistId = playlist.playListId;
				String playlistName = playlist.playListName;
				String countText = String.valueOf(audioCount);
				ContentValues countValues = new ContentValues();
				countValues.put("play_list_name", playlistName);
				countValues.put("play_list_audio_count", countText);
				if (DatabaseHelper.getDatabase().update("play_list", countValues, "play_list_id = ?", new String[]{String.valueOf(updatedPlaylistId)}) == 1)
				{
					fragment.playlistDialog.dismiss();
					
					// the playlist is playing right now, so the player gets the new song as well
					if (AppUtils.isMusicPlayList && PlayerService.mediaPlayer != null && AppUtils.currentQueueType.equalsIgnoreCase("PLAY_LIST")
							&& AppUtils.currentPlaylistId == updatedPlaylistId)
					{
						AudioLyricsStory audio = DatabaseHelper.getAudioById(audioId);
						Song song = new Song();
						song.audioId = audio.audioList.get(0).audioId;
						song.title = audio.audioList.get(0).audioName;
						song.duration = AudioStore.getDuration(audio.audioList.get(0).downloadAudioPath);
						song.artist = audio.audioList.get(0).audioName;
						song.url = audio.audioList.get(0).downloadAudioPath;
						song.categoryId = audio.audioList.get(0).categoryId;
						song.subCategoryId = audio.audioList.get(0).subcategoryId;
						// The image URL is left empty for the song added to the running queue.
						song.imageUrl = "";
						PlayerService.addSong(fragment.activity, song);
					}
					Toast.makeText(fragment.activity, "Songs added to playlist.", Toast.LENGTH_LONG).show();
				}
			}
		}
		else
		{
			Toast.makeText(fragment.activity, "Songs already in playlist.", Toast.LENGTH_LONG).show();
		}
    }
}
