/*
 * Handles the story API result for the story screen. It stores the returned stories in
 * activity.writtenCues, appends and shows images, sets the toolbar title from the first story, and
 * fills the language spinner with one entry per story. A listener installed on the spinner then
 * renders the chosen story's HTML as trimmed text, switching between the text and the placeholder
 * views. With no stories, only the placeholder is shown.
 */
package app.listeners;

import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import app.model.StoryResponse;
import app.network.ApiCallback;
import app.util.AppLog;
import com.ws.divyabharat.R;
import com.ws.divyabharat.activity.StoryActivity;

import java.util.ArrayList;

public class StoryLoadCallback implements ApiCallback {

    final StoryActivity activity;

    public StoryLoadCallback(StoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        // The result is cast without a check, so anything other than a StoryResponse throws
        // ClassCastException.
        StoryResponse story = (StoryResponse) result;
        ArrayList<String> languageList = new ArrayList<>();

        if (story.stories != null && story.stories.size() > 0) {
            // Only a non-empty list replaces writtenCues, and a null or empty response leaves any
            // earlier list in place.
            activity.writtenCues = story.stories;

        }

        if (story.images != null && story.images.size() != 0) {
            activity.storyImages.addAll(story.images);
            // Only the first image is displayed, but all images are appended to storyImages. Repeat
            // loads add duplicates.
            activity.imageLoader.displayImage(story.images.get(0).imagePath, activity.storyImage);
            // The progress bar is hidden only in this image branch, so a response without images
            // leaves it visible.
            activity.progressBar.setVisibility(View.GONE);
            activity.storyImage.setVisibility(View.VISIBLE);

        } else {
            AppLog.logDebug("onSuccessWithModel: No image found");
        }
        if (story.stories != null && story.stories.size() != 0) {
            activity.noStoryLayout.setVisibility(View.GONE);
            activity.noStoryImage.setVisibility(View.GONE);
            activity.noStoryText.setVisibility(View.GONE);

            // The title comes from the first story only, and only if it is non-empty; otherwise
            // the toolbar keeps its current title.
            if (!story.stories.get(0).storyTitle.equals("")) {
                activity.toolbar.setTitle(story.stories.get(0).storyTitle);

            }
            // Creating adapter for spinner
            for (int i = 0; i < story.stories.size(); i++) {
                languageList.add(story.stories.get(i).languageName);
            }
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(activity,
                    R.layout.spinner_item, languageList);

            // attaching data adapter to spinner
            activity.writtenCuesSpinner.setAdapter(dataAdapter);
            activity.writtenCuesSpinner.setSelection(0);
            // A new listener replaces any earlier one on each result, and languageList is captured
            // only for the debug log.
            activity.writtenCuesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           final int position, long id) {
                    AppLog.logDebug("position" + languageList.get(position));
                    if (activity.writtenCues.size() > 0) {

                        // API 24 and later use the compact mode flag and older devices use the
                        // deprecated call, and in both a trimmed result of at most one character
                        // shows the placeholder instead of the text.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            String source = String.valueOf(Html.fromHtml(activity.writtenCues.get(position).storyText, Html.FROM_HTML_MODE_COMPACT));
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

                        } else {
                            @SuppressWarnings("deprecation") String source = String.valueOf(Html.fromHtml(activity.writtenCues.get(position).storyText));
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
            });

        } else {
            // storyText and the spinner are not touched here, so any earlier content stays in them
            // while the placeholder is shown.
            activity.noStoryImage.setVisibility(View.VISIBLE);
            activity.noStoryText.setVisibility(View.VISIBLE);
            activity.noStoryLayout.setVisibility(View.VISIBLE);
        }

    }
}
