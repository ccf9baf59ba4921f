/*
 * Click handler on the player screen that opens the story screen for the loaded audio. The
 * activity supplies the audio id, name and file path, and shared AppUtils fields supply the
 * category, sub-category, playlist flag and URL key; all are passed as intent extras.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.ws.divyabharat.activity.PlayerActivity;
import com.ws.divyabharat.activity.StoryActivity;

import app.util.AppUtils;

public class StoryOpenListener implements View.OnClickListener {
    public final PlayerActivity activity;

    public StoryOpenListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, StoryActivity.class);
        // The language id is always sent as an empty string.
        intent.putExtra("langId", "");
        intent.putExtra("audioId", activity.audioId);
        intent.putExtra("catId", AppUtils.currentCategoryId);
        intent.putExtra("subCatId", AppUtils.currentSubCategoryId);
        intent.putExtra("audioName", activity.audioName);
        intent.putExtra("audioFilePath", activity.audioFilePath);
        // These shared fields are read at click time, so the story screen gets whatever they hold
        // at that moment.
        intent.putExtra("musicPlayList", AppUtils.isMusicPlayList);
        intent.putExtra("audioPlayStatus", AppUtils.urlKey);
        activity.context.startActivity(intent);
    }
}
