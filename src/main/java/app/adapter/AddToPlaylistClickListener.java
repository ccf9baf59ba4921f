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

/**
 * Adds the audio to the chosen playlist when it is not already there, then bumps the stored audio
 * count.
 */
public class AddToPlaylistClickListener implements View.OnClickListener
{
    private final PlaylistAdapter adapter;
	private final int position;
	private final AudioPlayList item;
	
    public AddToPlaylistClickListener(PlaylistAdapter adapter, AudioPlayList item, int position)
    {
        this.adapter = adapter;
		this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
		// Only the first audio of the click handler's list is added.
		String audioId = adapter.clickHandler.audioList.get(0).audioId;
		DownloadedMusicFragment fragment = (DownloadedMusicFragment) adapter.dataStore;
		
		if (!DatabaseHelper.isAudioInPlaylist(audioId, item.playlistId))
		{
			int playlistId = item.playlistId;
			ContentValues values = new ContentValues();
			values.put("play_list_id", Integer.valueOf(playlistId));
			values.put("audio_id", audioId);
			// insert returns -1 on failure; the count is changed only after a successful insert
			// into an existing playlist.
			if (DatabaseHelper.getDatabase().insert("play_list_audio", null, values) != -1L && DatabaseHelper.playlistExists(playlistId))
			{
				AudioPlayList playlist = DatabaseHelper.getPlaylist(playlistId);
				// The count is stored as text, for example "4" becomes "5"; a non-numeric value
				// throws.
				int audioCount = Integer.parseInt(playlist.audioCount) + 1;
				int updatedPlaylistId = playlist.playlistId;
				String playlistName = playlist.playlistName;
				String countText = String.valueOf(audioCount);
				ContentValues countValues = new ContentValues();
				countValues.put("play_list_name", playlistName);
				countValues.put("play_list_audio_count", countText);
				// Only exactly one updated row counts as success; the dialog is dismissed and the
				// toast shown only then.
				if (DatabaseHelper.getDatabase().update("play_list", countValues, "play_list_id = ?", new String[]{String.valueOf(updatedPlaylistId)}) == 1)
				{
					fragment.dialog.dismiss();
					
					// the playlist is playing right now, so the player gets the new song as well
					if (AppUtils.isServiceBound && PlayerService.instance != null && AppUtils.currentPlayType.equalsIgnoreCase("PLAY_LIST")
							&& AppUtils.currentPlaylistId == updatedPlaylistId)
					{
						AudioLyricsStory audio = DatabaseHelper.getAudioById(audioId);
						Song song = new Song();
						song.songId = audio.audioList.get(0).audioId;
						song.songTitle = audio.audioList.get(0).audioName;
						song.songKey = c.e.b.d.c.l.s.b_2.a(audio.audioList.get(0).audioPath);
						song.songName = audio.audioList.get(0).audioName;
						song.songPath = audio.audioList.get(0).audioPath;
						song.songArtist = audio.audioList.get(0).audioArtist;
						song.songImage = audio.audioList.get(0).audioImage;
						// Lyrics are left empty for the song added to the running queue.
						song.songLyrics = "";
						PlayerService.addSong(fragment.context, song);
					}
					Toast.makeText(fragment.context, "Songs added to playlist.", Toast.LENGTH_LONG).show();
				}
			}
		}
		else
		{
			Toast.makeText(fragment.context, "Songs already in playlist.", Toast.LENGTH_LONG).show();
		}
    }
}
