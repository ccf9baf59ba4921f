/*
 * Handles the result of an audio details request: it takes the first audio item, marks it with the
 * local audio path given at construction and, if that audio is not yet in the database, saves it
 * on a background task. The background work downloads the item's image into a private app
 * directory, swaps the image URL for the local file path, then stores the audio, its stories and
 * its lyrics. When the download queue is the one playing, the stored audio is also appended to the
 * player as a new song. Failures are only logged, and nothing is reported back to the receiver.
 */
package app.download;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import app.database.DatabaseHelper;
import app.model.AudioItem;
import app.model.AudioLyricsStory;
import app.model.LyricList;
import app.model.StoryListItem;
import app.network.ApiCallback;
import app.song.Song;
import app.util.AppLog;
import app.util.AppUtils;

import com.crashlytics.android.Crashlytics;
import com.ws.divyabharat.R;
import com.ws.divyabharat.mediaPlayer.PlayerService;
import com.ws.divyabharat.receiver.DownloadReceiver;

import media.common.AudioStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class AudioDownloadTask implements ApiCallback {
    /**
     * Used here only to derive the image's file name.
     */
    public final DownloadReceiver receiver;
    /**
     * Local path of the downloaded audio, written into the item before it is stored.
     */
    public final String audioSource;
    /**
     * Used for the private directory, the string resource, the toast and the player call.
     */
    public final Context context;
    public AudioDownloadTask(DownloadReceiver receiver , String audioSource , Context context) {
        this.receiver = receiver;
        this.audioSource = audioSource;
        this.context = context;
    }

    @Override
    public void onResult(Object result) {


        // The result must be an AudioLyricsStory, or this cast throws ClassCastException. A false
        // entryStatus skips everything and only logs.
        AudioLyricsStory lyricsStory = (AudioLyricsStory) result;
        if(lyricsStory.formResult.entryStatus){
            List<AudioItem> audioItemList = lyricsStory.audioList;
            // Only the first item is used; an empty list shows a short toast instead.
            if(audioItemList.size()>0){
                AudioItem audio = audioItemList.get(0);
                // Set before the database check so the stored row, and any song built from it
                // later, point at the local audio file rather than a remote one.
                audio.downloadAudioPath = audioSource;
                // The existence check runs on the calling thread before the background task
                // starts, so two quick calls for the same audioId can both pass it; the tasks run
                // one at a time, so the second one checks again and stores nothing.
                if(!DatabaseHelper.audioExists(audio.audioId)){
                    new AsyncTask<Void,Void,Void>(){

                        @Override
                        protected Void doInBackground(Void... voids) {
                            if (DatabaseHelper.audioExists(audio.audioId)) return null;
                            try {
                                // getDir names the directory after the app_name string and creates
                                // it if needed; the mkdirs call below covers a directory that is
                                // still absent.
                                File imagesDir = context.getDir(context.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
                                File image;
                                if (!imagesDir.exists()) {
                                    imagesDir.mkdirs();
                                }
                                // The file name comes from DownloadReceiver.getFileName for the
                                // image URL, so audios whose image URLs give the same name share
                                // one cached file.
                                String name = DownloadReceiver.getFileName(receiver, audio.audioImage);
                                image = new File(imagesDir,  name);
                                // A cached image with the same file name is reused without
                                // downloading again.
                                if(!image.exists()){
                                    AppLog.logDebug("File not found");
                                    boolean created= image.createNewFile();
                                    if(created) image.createNewFile();
                                    HttpURLConnection urlConnection = null;
                                    FileOutputStream fileOutput = null;
                                    InputStream inputStream = null;
                                    try {
                                        URL url = new URL(audio.audioImage);
                                        urlConnection = (HttpURLConnection) url.openConnection();
                                        urlConnection.setRequestMethod("GET");
                                        // Connect and read each time out after 20 * 1000 = 20000
                                        // ms, that is 20 seconds; a timeout throws
                                        // SocketTimeoutException, which deletes the partial file
                                        // and is logged below.
                                        urlConnection.setReadTimeout(20 * 1000);
                                        urlConnection.setConnectTimeout(20 * 1000);
                                        urlConnection.connect();
                                        // The file stream is opened before the response is read;
                                        // for an HTTP error status getInputStream throws
                                        // (FileNotFoundException for 404), and the catch below
                                        // removes the empty file.
                                        fileOutput = new FileOutputStream(image);
                                        inputStream = urlConnection.getInputStream();
                                        byte[] buffer = new byte[1024];
                                        int bufferLength = 0;

                                        // read returns -1 at the end of the stream, which ends the
                                        // loop; each pass writes only the bytes actually read, at
                                        // most 1024.
                                        while ((bufferLength = inputStream.read(buffer)) > 0) {
                                            fileOutput.write(buffer, 0, bufferLength);
                                        }
                                    } catch (Exception ex) {
                                        // A failed download leaves no file behind, so the next
                                        // attempt fetches the image again.
                                        image.delete();
                                        // Rethrowing sends the failure to the outer handlers, so
                                        // no audio row is inserted when the image could not be
                                        // fetched.
                                        throw ex;
                                    } finally {
                                        // Streams are closed and the connection is released on
                                        // success and failure alike; an exception from close also
                                        // reaches the outer handlers.
                                        if (inputStream != null) inputStream.close();
                                        if (fileOutput != null) fileOutput.close();
                                        if (urlConnection != null) urlConnection.disconnect();
                                    }
                                }else{
                                    AppLog.logDebug("File All ready Downloaded.");
                                }

                                // From here on the item refers to the local image file, so the row
                                // inserted next stores that path instead of the URL.
                                audio.audioImage = image.getAbsolutePath();
                                // The audio is inserted even when there are no stories; stories,
                                // lyrics and the player update follow only if the story list is
                                // non-empty.
                                DatabaseHelper.insertAudio(audio);
                                List<StoryListItem> storyList = lyricsStory.storyList;
                                if(storyList.size()>0){
                                    DatabaseHelper.saveAudioStories(storyList);
                                    List<LyricList> lyricsList = lyricsStory.lyricsList;
                                    if(lyricsList.size()>0){
                                        DatabaseHelper.saveAudioLyrics(lyricsList);
                                    }
                                    // A song is appended only while a music playlist is active, a
                                    // player instance exists and the queue type equals
                                    // DOWNLOAD_LIST ignoring case, so download_list also matches.
                                    if (AppUtils.isMusicPlayList && PlayerService.mediaPlayer != null) {
                                        if (AppUtils.currentQueueType.equalsIgnoreCase("DOWNLOAD_LIST")) {
                                            // The audio is read back from the database so the song
                                            // uses the stored values; title and artist both take
                                            // the audio name, and the image URL is left empty.
                                            AudioLyricsStory audioLyricsStory = DatabaseHelper.getAudioById(audio.audioId);
                                            Song song = new Song();
                                            song.audioId = audioLyricsStory.audioList.get(0).audioId;
                                            song.title = audioLyricsStory.audioList.get(0).audioName;
                                            song.duration = AudioStore.getDuration(audioLyricsStory.audioList.get(0).downloadAudioPath);
                                            song.artist = audioLyricsStory.audioList.get(0).audioName;
                                            song.url = audioLyricsStory.audioList.get(0).downloadAudioPath;
                                            song.categoryId = audioLyricsStory.audioList.get(0).categoryId;
                                            song.subCategoryId = audioLyricsStory.audioList.get(0).subcategoryId;
                                            song.imageUrl = "";
                                            PlayerService.addSong(context, song);
                                        }
                                    }
                                }

                            } catch (FileNotFoundException ex) {
                                Crashlytics.logException(ex);
                                AppLog.logDebug("Error while downloading record.");
                            } catch (IllegalStateException ex) {
                                Crashlytics.logException(ex);
                                AppLog.logDebug("Error while downloading record.");
                            } catch (java.net.UnknownHostException ex) {
                                Crashlytics.logException(ex);
                                AppLog.logDebug("Error while downloading record.");
                            } catch (java.net.SocketTimeoutException ex) {
                                Crashlytics.logException(ex);
                                AppLog.logDebug("Error while downloading record.");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Crashlytics.logException(ex);
                                AppLog.logDebug("Error while downloading record.");
                            }

                            return null;
                        }
                    }.execute();

                }else{
                    // Reached when the item already exists; nothing is downloaded or stored.
                    AppLog.logDebug(" Audio is all ready inserted");
                }
            }else{
                Toast.makeText(context,"No Audio Found",Toast.LENGTH_SHORT).show();
            }
        }else{
            AppLog.logDebug("Audio data not store");
        }

    }
}
