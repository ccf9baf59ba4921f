/*
 * Shares the audio open in the general player as a Branch deep link. Each click snapshots the
 * current track's id, name, path, player type, image, description and singer from AppUtils into an
 * AudioExternalField. It stores that object as JSON in the link description and points Android
 * users without the app to the store page. A short URL is requested asynchronously and, on
 * success, saved into activity.pendingAudioId, while the share sheet is built and shown within the
 * same click.
 */
package app.listeners;

import android.view.View;

import app.model.AudioExternalField;
import app.util.AppLog;
import app.util.AppUtils;
import com.google.gson.Gson;
import com.ws.divyabharat.R;
import com.ws.divyabharat.activity.PlayerActivity;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.SharingHelper;
import io.branch.referral.util.ShareSheetStyle;

public class AudioShareClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    public AudioShareClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // Unlike the Adhyay share, no playlist or position is included; image, description and
        // singer are sent instead, all taken from AppUtils at the moment of the click.
        AudioExternalField audioExternalField = new AudioExternalField();
        audioExternalField.audioId = AppUtils.currentAudioId;
        audioExternalField.audioName = AppUtils.currentAudioName;
        audioExternalField.audioFilePath = AppUtils.currentAudioPath;
        audioExternalField.audioPlayerType = AppUtils.currentPlayerType;
        audioExternalField.imagePath = AppUtils.currentAudioImage;
        audioExternalField.description = AppUtils.currentAudioDescription;
        audioExternalField.singerName = AppUtils.currentSingerName;
        BranchUniversalObject buo = new BranchUniversalObject();
        buo.setCanonicalIdentifier("audio");
        buo.setTitle(activity.getResources().getString(R.string.app_name) + " - Listen unlimited devotional sangeet.");
        buo.setContentDescription(new Gson().toJson(audioExternalField));
        // Both the content index mode and the local index mode are set to PUBLIC, chained on the
        // returned object.
        buo.setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC).setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);

        LinkProperties linkProperties = new LinkProperties();
        linkProperties.setFeature("sharing");

        String url = "https://play.google.com/store/apps/details?id="
                + activity.getPackageName() + "&hl=en";
        linkProperties
                .addControlParameter("$android_url", url);
        linkProperties
                .addControlParameter("$android_deeplink_path", "divyabharat");
        Branch.BranchLinkCreateListener branchLinkCallback = new Branch.BranchLinkCreateListener() {
            @Override
            public void onLinkCreate(String shareLink, BranchError error) {
                // Only a successful result overwrites pendingAudioId; on error the field keeps its
                // earlier value.
                if (error == null) {
                    AppLog.logDebug("got my Branch link to share: " + shareLink);
                    AppLog.logDebug("got my $android_url link to share: "
                            + linkProperties.getControlParams().get("$android_url"));
                    activity.pendingAudioId = shareLink;
                }
            }
        };
        // The request returns before the link exists, and the share sheet below does not use this
        // callback's URL.
        buo.generateShortUrl(activity, linkProperties, branchLinkCallback);


        // Subject line and body prefix for the share message, both built from the app name
        // resource.
        ShareSheetStyle shareChooser = new ShareSheetStyle(activity, "Check this out!", activity.getResources().getString(R.string.app_name) + " App : Check this audio ");
        shareChooser.setCopyUrlStyle(activity.getResources().getDrawable(android.R.drawable.ic_menu_send),
                "Copy",
                "Added to clipboard");
        shareChooser.setMoreOptionStyle(activity.getResources().getDrawable(android.R.drawable.ic_menu_search),
                "Show more");
        // Seven channels are listed as preferred, in this order, ahead of the sheet's more-options
        // entry.
        shareChooser.addPreferredSharingOption(SharingHelper.SHARE_WITH.FACEBOOK);
        shareChooser.addPreferredSharingOption(SharingHelper.SHARE_WITH.EMAIL);
        shareChooser.addPreferredSharingOption(SharingHelper.SHARE_WITH.WHATS_APP);
        shareChooser.addPreferredSharingOption(SharingHelper.SHARE_WITH.FLICKR);
        shareChooser.addPreferredSharingOption(SharingHelper.SHARE_WITH.GOOGLE_DOC);
        shareChooser.addPreferredSharingOption(SharingHelper.SHARE_WITH.MESSAGE);
        shareChooser.addPreferredSharingOption(SharingHelper.SHARE_WITH.TWITTER);
        // Share outcomes are only logged, including when error is set, while channel selection and
        // dialog open and close events are ignored.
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
