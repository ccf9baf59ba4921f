/*
 * Named song list whose constructor starts the songs field as an empty ArrayList.
 */
package app.song;

import java.util.ArrayList;
import java.util.List;

public class SongCollection {
    public String name;
    public List<Song> songs ;

    public SongCollection() {
        songs = new ArrayList<>();
    }
}
