package app.listeners;

import android.view.View;

import app.model.AudioExternalField;
import app.util.AppLog;
import app.util.AppUtils;
import base.text.StringHelper;
import c.e.d.k;
import com.downloader.R;
import com.ws.divyabharat.activity.AdhyayPlayerActivity;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

import e.a.b.d1;
import e.a.b.g_2;
import e.a.b.j;
import e.a.b.n;
import e.a.b.i1.e_2;

public class AdhyayShareClickListener implements View.OnClickListener {

    final AdhyayPlayerActivity activity;

    public AdhyayShareClickListener(AdhyayPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        final AudioExternalField audioExternalField = new AudioExternalField();
        audioExternalField.audioId = AppUtils.videoTitle;
        audioExternalField.audioName = AppUtils.audioUrl;
        audioExternalField.systemDateTimeFormat = AppUtils.audioPath;
        audioExternalField.langId = AppUtils.lastTitle;
        audioExternalField.adhyayItems = AppUtils.playlistItems;
        audioExternalField.adhyayIndex = AppUtils.playlistIndex;
        // Create the BranchUniversalObject for the current audio
        final BranchUniversalObject buo = new BranchUniversalObject();
        buo.b = "audio";
        buo.d = activity.getResources().getString(R.string.app_name) + " - Listen unlimited devotional songs";
        buo.e_4 = new StringBuilder("").append(new k().a(audioExternalField)).toString();
        buo.h = BranchUniversalObject.b_2.PUBLIC;


        final LinkProperties linkProperties = new LinkProperties();
        linkProperties.c = "sharing";


        String url = new StringBuilder("https://play.google.com/store/apps/details?id=")
                .append(activity.getPackageName()).append("&hl=en").toString();
        linkProperties.g
                .put("$android_url", url);
        linkProperties.g
                .put("$android_deeplink_path", "divyabharat");
        g_2.b_2 branchLinkCallback = new g_2.b_2() {
            @Override
            public void a(String referringParams, j error) {
                if (error == null) {
                    AppLog.logDebug("got my Branch link to share: " + referringParams);
                    StringHelper.appendAndLog(new StringBuilder().append("got my $android_url link to share: "),
                            linkProperties.g.get("$android_url"));
                    activity.displayName = referringParams;
                }
            }
        };
        n branchLinkContext = new n(activity);
        buo.a(branchLinkContext, linkProperties);
        branchLinkContext.a(branchLinkCallback, false);
        showShareDialog(linkProperties, buo);

    }

    private void showShareDialog(final LinkProperties linkProperties, final BranchUniversalObject buo) {
        e_2 shareChooser = new e_2(activity, "Check this out!", activity.getResources().getString(R.string.app_name) + " : Check this audio ");
        shareChooser.c = activity.getResources().getDrawable(android.R.drawable.ic_menu_send);
        shareChooser.d = "Copy";
        shareChooser.e = "Added to clipboard";
        shareChooser.a = activity.getResources().getDrawable(android.R.drawable.ic_menu_search);
        shareChooser.b = "Show more";
        shareChooser.h.add(d1.FACEBOOK);
        shareChooser.h.add(d1.EMAIL);
        shareChooser.h.add(d1.WHATS_APP);
        shareChooser.h.add(d1.FLICKR);
        shareChooser.h.add(d1.GOOGLE_DOC);
        shareChooser.h.add(d1.MESSAGE);
        shareChooser.h.add(d1.TWITTER);
        buo.a(activity, linkProperties, shareChooser, new g_2.c_2() {
            @Override
            public void a(String sharedLink, String sharedChannel, j error) {
                AppLog.logDebug("onLinkShareResponse: sharedLink : " + sharedLink);
                AppLog.logDebug("onLinkShareResponse: sharedChannel : " + sharedChannel);
            }

            @Override
            public void a(String errorMsg) {
            }

            @Override
            public void a() {
            }

            @Override
            public void b() {
            }
        });
    }
}
