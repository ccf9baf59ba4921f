/*
 * Checks that AppUtils reads the video id and the start time, as a string of whole milliseconds,
 * from YouTube's watch, short-link and embed link forms.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the video player is told from a link: the YouTube id and the start time in milliseconds. */
@RunWith(RobolectricTestRunner.class)
public class YoutubeLinkTest {

    @Test
    public void startTimeInEachLinkForm() {
        // A t value in seconds is multiplied by 1000: 10s gives 10 × 1000 = 10000.
        assertEquals("10000", AppUtils.getStartTimeFromUrl("https://www.youtube.com/watch?v=abc&t=10s"));
        // Minutes and seconds add up: 1m30s is 60 + 30 = 90 s, so 90000.
        assertEquals("90000", AppUtils.getStartTimeFromUrl("https://youtu.be/abc?t=1m30s"));
        // The time may follow # instead of ? or &; 2m alone is 120 s, so 120000.
        assertEquals("120000", AppUtils.getStartTimeFromUrl("https://www.youtube.com/watch?v=abc#t=2m"));
        // Embed links give start as plain seconds: 45 gives 45000.
        assertEquals("45000", AppUtils.getStartTimeFromUrl("https://www.youtube.com/embed/abc?start=45"));
        // With no time in the link, the result is the string "0", not an empty string.
        assertEquals("0", AppUtils.getStartTimeFromUrl("https://www.youtube.com/watch?v=abc"));
    }

    @Test
    public void startTimeFollowedByOtherParameters() {
        // A bare number after t= counts as seconds, and the value ends at the next &: 90 gives
        // 90000.
        assertEquals("90000", AppUtils.getStartTimeFromUrl("https://youtu.be/abc?t=90&feature=share"));
        assertEquals("65000", AppUtils.getStartTimeFromUrl("https://www.youtube.com/watch?v=abc&t=1m5s&list=PL1"));
        assertEquals("45000", AppUtils.getStartTimeFromUrl("https://www.youtube.com/embed/abc?start=45&end=60"));
        // An earlier parameter whose name ends in t.
        assertEquals("30000", AppUtils.getStartTimeFromUrl("https://youtu.be/abc?list=PL1?t=30"));
    }

    @Test
    public void videoIdInEachLinkForm() {
        // The id keeps underscores, digits and dashes, and it ends at the &.
        assertEquals("abc_1-Z", AppUtils.extractYoutubeId("https://www.youtube.com/watch?v=abc_1-Z&t=10s"));
        assertEquals("abc", AppUtils.extractYoutubeId("https://youtu.be/abc?t=1m30s"));
        assertEquals("abc", AppUtils.extractYoutubeId("https://www.youtube.com/embed/abc?start=45"));
        // A link that names no video.
        assertEquals("error", AppUtils.extractYoutubeId("https://www.youtube.com/"));
    }
}
