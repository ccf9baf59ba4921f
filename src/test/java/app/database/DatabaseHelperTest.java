/*
 * Exercises DatabaseHelper's static storage methods against a real SQLite database under
 * Robolectric. Each test writes rows either through the helper's save and insert methods or
 * straight through getDatabase(), then reads them back through the helper's queries and checks the
 * mapped model fields. The four tests cover shloks with their favourite and free flags, per-shlok
 * translations and meanings, downloaded audio with its stories, lyrics and favourite, and
 * playlists with their audio entries.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import app.model.AudioItem;
import app.model.AudioLyricsStory;
import app.model.LyricList;
import app.model.MeaningList;
import app.model.ResultList;
import app.model.StoryListItem;
import app.model.TranslationList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Before
    public void freshDatabase() {
        // Both static fields are cleared before initialize so that this test is not handed a
        // helper or database left by an earlier test.
        DatabaseHelper.instance = null;
        DatabaseHelper.database = null;
        DatabaseHelper.initialize(RuntimeEnvironment.getApplication());
    }

    private static ResultList shlok(String id, String chapter, int sort) {
        ResultList s = new ResultList();
        s.shlokId = id;
        s.shlokGranthid = "g1";
        s.shlokChapterid = chapter;
        s.shlokName = "Shlok " + id;
        s.shlokFilepath = "http://host/" + id + ".mp3";
        s.shlokFilename = id + ".mp3";
        s.shlokFilesize = 1200;
        s.shlokFileduration = "00:30";
        s.shlokStatus = 1;
        s.shlokSortindex = sort;
        return s;
    }

    @Test
    public void shloksSavedFromModelsReadBackByChapterFavouriteAndFree() {
        // Two shloks go into chapter c1, with sort indexes 1 and 2, and one goes into c2. The
        // chapter query must therefore return 2 rows, and the test expects s1 first.
        DatabaseHelper.saveShloks(Arrays.asList(shlok("s1", "c1", 1), shlok("s2", "c1", 2), shlok("s3", "c2", 1)));

        List<ResultList> chapter1 = DatabaseHelper.getShloksByFenronorAndChapter("g1", "c1");
        assertEquals(2, chapter1.size());
        ResultList first = chapter1.get(0);
        assertEquals("s1", first.shlokId);
        assertEquals("http://host/s1.mp3", first.shlokFilepath);
        // The expected value is boxed, so assertEquals compares it with the field as objects
        // through equals.
        assertEquals(Integer.valueOf(1200), first.shlokFilesize);
        assertEquals("00:30", first.shlokFileduration);
        assertEquals("c1", DatabaseHelper.getShlok("s2").shlokChapterid);

        // Marking s2 with flag 1 must make it the only row the favourites query returns.
        DatabaseHelper.updateShlokFavourite("s2", 1);
        List<ResultList> favourites = DatabaseHelper.getFavoriteShloks();
        assertEquals(1, favourites.size());
        assertEquals("s2", favourites.get(0).shlokId);

        // s1 is read back, set to not free (0) and written with updateShlok, which must report one
        // changed row. s2's free flag was never set, yet it must still come back in the free = 1
        // query, so the stored default counts as free.
        ResultList locked = DatabaseHelper.getShlok("s1");
        locked.shlokIsfree = 0;
        assertEquals(1, DatabaseHelper.updateShlok(locked));
        List<ResultList> free = DatabaseHelper.getShloksByChapterAndFree("g1", "c1", 1);
        assertEquals(1, free.size());
        assertEquals("s2", free.get(0).shlokId);
        assertTrue(DatabaseHelper.shlokExists("s3"));
        assertFalse(DatabaseHelper.shlokExists("nope"));
    }

    @Test
    public void meaningsAndTranslationsAreKeptPerShlokAndUpdatedInPlace() {
        TranslationList t = new TranslationList();
        t.smtId = "t1";
        t.smtShlokid = "s1";
        t.smtLanguageid = "hi";
        t.smtDescription = "first";
        t.smtStatus = 1;
        DatabaseHelper.saveShlokTranslations(Collections.singletonList(t));
        // The same translation id is saved twice with a new description. The test expects a single
        // row holding "second", so a save with an existing id replaces the row rather than adding
        // one.
        t.smtDescription = "second";
        DatabaseHelper.saveShlokTranslations(Collections.singletonList(t));

        List<TranslationList> read = DatabaseHelper.getShlokTranslations("s1");
        assertEquals(1, read.size());
        assertEquals("second", read.get(0).smtDescription);
        assertEquals("hi", read.get(0).smtLanguageid);
        // A shlok with no translations yields an empty list, not null.
        assertTrue(DatabaseHelper.getShlokTranslations("s2").isEmpty());

        MeaningList m = new MeaningList();
        m.smmId = "m1";
        m.smmShlokid = "s1";
        m.smmDescription = "meaning";
        DatabaseHelper.saveShlokMeanings(Collections.singletonList(m));
        // No meaning getter is called here, so the row is read with raw SQL on the meaning table.
        // The cursor is closed by hand afterwards.
        android.database.Cursor c = DatabaseHelper.getDatabase().rawQuery(
                "SELECT smm_description FROM tab_FenronorChapterShlokMeaning WHERE smm_shlokid = ?", new String[]{"s1"});
        assertTrue(c.moveToFirst());
        assertEquals("meaning", c.getString(0));
        c.close();
    }

    @Test
    public void downloadedAudioReadsBackWithItsStoriesLyricsAndFavourite() throws Exception {
        // A real temporary file stands behind downloadAudioPath because the downloaded-audio query
        // depends on that file existing (see the check at the end).
        File file = File.createTempFile("song", ".mp3");
        AudioItem audio = new AudioItem();
        audio.audioId = "a1";
        audio.audioName = "Bhajan";
        audio.categoryId = "cat";
        audio.subcategoryId = "sub";
        audio.subcategoryName = "Sub name";
        audio.singerId = "singer";
        audio.filesFilename = "a1.mp3";
        audio.fileFilepath = "http://host/a1.mp3";
        audio.downloadAudioPath = file.getAbsolutePath();
        DatabaseHelper.insertAudio(audio);

        // Story type 1 and status 2 are distinct values, so a swap between the two columns would
        // fail the read-back checks below.
        StoryListItem story = new StoryListItem();
        story.storyAudioid = "a1";
        story.storyLanguageid = "en";
        story.storyText = "A story";
        story.storyType = 1;
        story.storyStatus = 2;
        DatabaseHelper.saveAudioStories(Collections.singletonList(story));
        LyricList lyric = new LyricList();
        lyric.storyAudioid = "a1";
        lyric.storyText = "Lyrics";
        DatabaseHelper.saveAudioLyrics(Collections.singletonList(lyric));

        AudioLyricsStory read = DatabaseHelper.getAudioById("a1");
        AudioItem item = read.audioList.get(0);
        assertEquals("sub", item.subcategoryId);
        assertEquals("Sub name", item.subcategoryName);
        assertEquals("a1.mp3", item.filesFilename);
        assertEquals(file.getAbsolutePath(), item.downloadAudioPath);
        assertEquals("A story", read.storyList.get(0).storyText);
        assertEquals(Integer.valueOf(1), read.storyList.get(0).storyType);
        assertEquals(Integer.valueOf(2), read.storyList.get(0).storyStatus);
        assertEquals("Lyrics", read.lyricsList.get(0).storyText);

        assertEquals(1, DatabaseHelper.getDownloadedAudios().size());
        // A new audio row is not a favourite; after updateAudioFavourite with 1, its favourite
        // field must read back as 1.
        assertTrue(DatabaseHelper.getFavoriteAudios().isEmpty());
        DatabaseHelper.updateAudioFavourite("a1", 1);
        assertEquals(Integer.valueOf(1), DatabaseHelper.getFavoriteAudios().get(0).audioList.get(0).favourite);

        // Once the file is deleted, getDownloadedAudios must return an empty list even though the
        // row remains. Only rows whose file exists count as downloaded.
        assertTrue(file.delete());
        assertTrue(DatabaseHelper.getDownloadedAudios().isEmpty());
    }

    @Test
    public void playlistsCreateFindAndDelete() {
        ContentValues values = new ContentValues();
        values.put("play_list_name", "Morning");
        values.put("play_list_audio_count", "1");
        // The playlist rows are inserted straight into the tables. insert returns the new row id
        // as a long, which is narrowed to int for the helper's id-based methods.
        int id = (int) DatabaseHelper.getDatabase().insert("play_list", null, values);
        ContentValues audio = new ContentValues();
        audio.put("play_list_id", id);
        audio.put("audio_id", "a1");
        DatabaseHelper.getDatabase().insert("play_list_audio", null, audio);

        assertTrue(DatabaseHelper.playListNameExists("Morning"));
        assertFalse(DatabaseHelper.playListNameExists("Evening"));
        assertTrue(DatabaseHelper.playListExists(id));
        assertTrue(DatabaseHelper.audioInPlayList("a1", id));
        assertFalse(DatabaseHelper.audioInPlayList("a2", id));
        // The count column was stored as the string "1" and comes back as that string in
        // playListCount.
        assertEquals("1", DatabaseHelper.getPlayList(id).playListCount);
        assertEquals("Morning", DatabaseHelper.getAllPlayLists().get(0).playListName);
        assertEquals("a1", DatabaseHelper.getPlayListAudios(id).get(0).audioId);

        // deletePlayList returns the number of playlist rows removed, here 1, after which the id
        // no longer exists.
        assertEquals(1, DatabaseHelper.deletePlayList(id));
        assertFalse(DatabaseHelper.playListExists(id));
    }
}
