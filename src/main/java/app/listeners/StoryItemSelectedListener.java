/*
 * Shows the story text for the language picked in a spinner on the story screen. The selected
 * position indexes audioLyricsStory.storyList, and that entry's HTML is converted to plain text,
 * trimmed and put into storyText. The placeholder views are then toggled depending on whether any
 * text is left.
 */
package app.listeners;

import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;

import com.ws.divyabharat.activity.StoryActivity;

public class StoryItemSelectedListener implements AdapterView.OnItemSelectedListener {
    /**
     * The screen whose story list, text view and placeholder views are read and updated on each
     * selection.
     */
    final StoryActivity activity;

    public StoryItemSelectedListener(StoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // A non-empty list is required, and position must also index into the stored stories.
        if (activity.audioLyricsStory.storyList.size() > 0) {

            // API 24 and later use the flags overload, while older versions fall back to the
            // deprecated single-argument call with identical visibility handling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String source = String.valueOf(Html.fromHtml(activity.audioLyricsStory.storyList.get(position).storyText, Html.FROM_HTML_MODE_COMPACT));
                activity.storyText.setText(source.trim());
                // A trimmed length of 0 or 1 counts as no story, so an empty body or one stray
                // character such as "." shows the placeholder and hides storyText, though its text
                // is still set.
                if (source.trim().length() <= 1) {
                    activity.noStoryImage.setVisibility(View.VISIBLE);
                    activity.noStoryText.setVisibility(View.VISIBLE);
                    activity.noStoryLayout.setVisibility(View.VISIBLE);
                    activity.storyText.setVisibility(View.GONE);
                } else {
                    activity.noStoryImage.setVisibility(View.GONE);
                    activity.noStoryText.setVisibility(View.GONE);
                    activity.noStoryLayout.setVisibility(View.GONE);
                    activity.storyText.setVisibility(View.VISIBLE);
                }

            } else {
                @SuppressWarnings("deprecation") String source = String.valueOf(Html.fromHtml(activity.audioLyricsStory.storyList.get(position).storyText));
                activity.storyText.setText(source.trim());
                if (source.trim().length() <= 1) {
                    activity.noStoryImage.setVisibility(View.VISIBLE);
                    activity.noStoryText.setVisibility(View.VISIBLE);
                    activity.noStoryLayout.setVisibility(View.VISIBLE);
                    activity.storyText.setVisibility(View.GONE);
                } else {
                    activity.noStoryImage.setVisibility(View.GONE);
                    activity.noStoryText.setVisibility(View.GONE);
                    activity.noStoryLayout.setVisibility(View.GONE);
                    activity.storyText.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
