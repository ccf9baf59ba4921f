/*
 * Receives the result of a story lookup, which is cast to StoryResponse. It shows the activity's
 * storyText only when at least one story came back and hides it otherwise.
 */
package app.listeners;

import android.view.View;

import com.ws.divyabharat.activity.PlayerActivity;

import app.model.StoryResponse;
import app.network.ApiCallback;

public class PlayerStoryCheckCallback implements ApiCallback {
    public final PlayerActivity playerActivity;

    public PlayerStoryCheckCallback(PlayerActivity playerActivity) {
        this.playerActivity = playerActivity;
    }

    @Override
    public void onResult(Object result) {
        StoryResponse storyResponse = (StoryResponse) result;
        if (storyResponse.stories.size() > 0) {
            playerActivity.storyText.setVisibility(View.VISIBLE);
        } else {
            // GONE, so a song without stories leaves no empty gap where the label would be.
            playerActivity.storyText.setVisibility(View.GONE);
        }
    }
}
