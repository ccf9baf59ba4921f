package media.common;

import android.media.MediaMetadataRetriever;

import app.song.SongCollection;

/**
 * Holds the queue the player service plays and reads the length of a media file.
 */
public class AudioStore {

    /**
     * The queue now loaded in PlayerService. Screens assign it right before
     * PlayerService.playPlaylist; the service and the mini players read it, and addSong/removeAudio
     * change its songs list.
     */
    public static SongCollection currentPlaylist;

    /**
     * Length in milliseconds of the media file at path, or 0 when it cannot be read (missing
     * file, no duration tag, a stream URL that does not answer).
     */
    public static int getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // extractMetadata returns null when the file has no duration tag. parseInt then throws
            // NumberFormatException, which the catch turns into 0.
            return Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            return 0;
        } finally {
            // Release runs on every path, including both returns. Its own exception is swallowed
            // so it cannot replace the value already being returned.
            try {
                retriever.release();
            } catch (Exception e) {
                // nothing to free
            }
        }
    }
}
