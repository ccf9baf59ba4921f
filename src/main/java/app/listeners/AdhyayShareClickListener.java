/*
 * Shares the audio now playing in the Adhyay player as a Branch deep link. On click it copies the
 * current track and playlist position from the static AppUtils state into an AudioExternalField.
 * That object is serialised to JSON as the link's content description, and the link properties
 * fall back to the app's store page. A short URL is requested asynchronously and, when it
 * succeeds, its value is written to activity.displayName. The share sheet is opened in the same
 * click without waiting for that callback.
 */
package app.listeners;

import android.view.View;

import app.model.AudioExternalField;
import app.util.AppLog;
import app.util.AppUtils;
import com.google.gson.Gson;
import com.ws.divyabharat.R;
import com.ws.divyabharat.activity.AdhyayPlayerActivity;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.SharingHelper;
import io.branch.referral.util.ShareSheetStyle;

public class AdhyayShareClickListener implements View.OnClickListener {

    /**
     * The player screen supplies the package name, resources and context for link and sheet
     * creation, and it receives the generated link.
     */
    final AdhyayPlayerActivity activity;

    public AdhyayShareClickListener(AdhyayPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // Values are read from AppUtils at click time, so the shared link describes whatever track
        // and playlist index were current when the button was pressed, not when the listener was
        // built.
        final AudioExternalField audioExternalField = new AudioExternalField();
        audioExternalField.audioId = AppUtils.currentAudioId;
        audioExternalField.audioName = AppUtils.currentAudioName;
        audioExternalField.audioFilePath = AppUtils.currentAudioPath;
        audioExternalField.audioPlayerType = AppUtils.currentPlayerType;
        audioExternalField.shlokListData = AppUtils.playlistItems;
        audioExternalField.shlokPosition = AppUtils.playlistIndex;
        // Create the BranchUniversalObject for the current audio
        final BranchUniversalObject buo = new BranchUniversalObject();
        buo.setCanonicalIdentifier("audio");
        buo.setTitle(activity.getResources().getString(R.string.app_name) + " - Listen unlimited devotional songs");
        // The whole AudioExternalField, playlist list included, travels as one Gson JSON string in
        // the description, so its size grows with the number of playlist items.
        buo.setContentDescription(new Gson().toJson(audioExternalField));
        buo.setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);


        final LinkProperties linkProperties = new LinkProperties();
        linkProperties.setFeature("sharing");


        // Fallback address for Android devices without the app is the store listing for this
        // package, built from getPackageName so it follows the build's application id.
        String url = "https://play.google.com/store/apps/details?id="
                + activity.getPackageName() + "&hl=en";
        linkProperties
                .addControlParameter("$android_url", url);
        linkProperties
                .addControlParameter("$android_deeplink_path", "divyabharat");
        Branch.BranchLinkCreateListener branchLinkCallback = new Branch.BranchLinkCreateListener() {
            @Override
            public void onLinkCreate(String shareLink, BranchError error) {
                // On error nothing is stored, so displayName keeps whatever value it had before
                // this click.
                if (error == null) {
                    AppLog.logDebug("got my Branch link to share: " + shareLink);
                    AppLog.logDebug("got my $android_url link to share: "
                            + linkProperties.getControlParams().get("$android_url"));
                    activity.displayName = shareLink;
                }
            }
        };
        buo.generateShortUrl(activity, linkProperties, branchLinkCallback);
        // Opened right after the short-URL request, and it is passed the same object and
        // properties rather than the URL from the callback above.
        showShareDialog(linkProperties, buo);

    }

    private void showShareDialog(final LinkProperties linkProperties, final BranchUniversalObject buo) {
        ShareSheetStyle shareChooser = new ShareSheetStyle(activity, "Check this out!", activity.getResources().getString(R.string.app_name) + " : Check this audio ");
        shareChooser.setCopyUrlStyle(activity.getResources().getDrawable(android.R.drawable.ic_menu_send),
                "Copy",
                "Added to clipboard");
        shareChooser.setMoreOptionStyle(activity.getResources().getDrawable(android.R.drawable.ic_menu_search),
                "Show more");
        shareChooser.addPreferredSharingOption(SharingHelper.SHARE_WITH.FACEBOOK);
        shareChooser.addPreferredSharingOption(SharingHelper.SHARE_WITH.EMAIL);
        shareChooser.addPreferredSharingOption(SharingHelper.SHARE_WITH.WHATS_APP);
        shareChooser.addPreferredSharingOption(SharingHelper.SHARE_WITH.FLICKR);
        shareChooser.addPreferredSharingOption(SharingHelper.SHARE_WITH.GOOGLE_DOC);
        shareChooser.addPreferredSharingOption(SharingHelper.SHARE_WITH.MESSAGE);
        shareChooser.addPreferredSharingOption(SharingHelper.SHARE_WITH.TWITTER);
        // The share result is only logged, even when error is non-null, and the other three
        // callbacks do nothing.
        buo.showShareSheet(activity, linkProperties, shareChooser, new Branch.BranchLinkShareListener() {
            @Override
            public void onLinkShareResponse(String sharedLink, String sharedChannel, BranchError error) {
                AppLog.logDebug("onLinkShareResponse: sharedLink : " + sharedLink);
                AppLog.logDebug("onLinkShareResponse: sharedChannel : " + sharedChannel);
            }

            @Override
            public void onChannelSelected(String errorMsg) {
            }

            @Override
            public void onShareLinkDialogLaunched() {
            }

            @Override
            public void onShareLinkDialogDismissed() {
            }
        });
    }
}
