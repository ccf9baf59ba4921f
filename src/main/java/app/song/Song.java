/*
 * Plain Serializable song record with public mutable fields and no JSON annotations; toString
 * prints all of them.
 */
package app.song;

import java.io.Serializable;

public class Song implements Serializable {
    public String audioId;
    public String title;
    public String artist;
    public String url;
    public String imageUrl;
    public String categoryId;
    public String subCategoryId;
    /**
     * Primitive int that starts at 0 until something assigns it.
     */
    public int duration;
    /**
     * Mutable flag, false on creation, that callers set directly.
     */
    public boolean isPlayingStatus;
    public String audioDescription;

    @Override
    public String toString() {
        return "Song{" +
                "audioId='" + audioId + '\'' +
                ", title='" + title + '\'' +
                ", artist='" + artist + '\'' +
                ", url='" + url + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", categoryId='" + categoryId + '\'' +
                ", subCategoryId='" + subCategoryId + '\'' +
                ", duration=" + duration +
                ", isPlayingStatus=" + isPlayingStatus +
                ", audioDescription='" + audioDescription + '\'' +
                '}';
    }
}
