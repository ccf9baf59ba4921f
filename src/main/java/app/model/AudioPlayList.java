/*
 * Plain holder for one playlist row: its id, its name, an item count kept as text and an audio id,
 * with toString for logging.
 */
package app.model;

public class AudioPlayList {

    public int playListId;
    public String playListName;
    public String playListCount;
    public String audioId;
    public int id;

    @Override
    public String toString() {
        return "AudioPlayList{" +
                "playListId=" + playListId +
                ", id=" + id +
                ", playListName='" + playListName + '\'' +
                ", playListCount='" + playListCount + '\'' +
                ", audioId='" + audioId + '\'' +
                '}';
    }
}
