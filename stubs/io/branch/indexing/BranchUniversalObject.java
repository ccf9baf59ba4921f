// Stand-in for the Branch SDK's BranchUniversalObject (the link service can't be had here): a link is https://app-share.example/ with the object's fields and the link properties in the query.
package io.branch.indexing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.branch.referral.Branch;
import io.branch.referral.util.LinkProperties;
import io.branch.referral.util.ShareSheetStyle;

import java.util.Map;

public class BranchUniversalObject {
    public enum CONTENT_INDEX_MODE {
        PUBLIC
    }

    private String canonicalIdentifier;
    private String title;
    private String description;

    public BranchUniversalObject setCanonicalIdentifier(String canonicalIdentifier) {
        this.canonicalIdentifier = canonicalIdentifier;
        return this;
    }

    public BranchUniversalObject setTitle(String title) {
        this.title = title;
        return this;
    }

    public BranchUniversalObject setContentDescription(String description) {
        this.description = description;
        return this;
    }

    /** No search index here: the mode changes nothing. */
    public BranchUniversalObject setContentIndexingMode(CONTENT_INDEX_MODE indexMode) {
        return this;
    }

    /** No search index here: the mode changes nothing. */
    public BranchUniversalObject setLocalIndexMode(CONTENT_INDEX_MODE localIndexMode) {
        return this;
    }

    public String getCanonicalIdentifier() {
        return canonicalIdentifier;
    }

    public String getDescription() {
        return description;
    }

    /** Makes the link and hands it to the callback on the main thread, as the real call answers later. */
    public void generateShortUrl(Context context, LinkProperties linkProperties, final Branch.BranchLinkCreateListener callback) {
        final String url = buildLink(linkProperties);
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onLinkCreate(url, null);
                }
            });
        }
    }

    /** A plain ACTION_SEND chooser whose text is the style's message body followed by the link. */
    public void showShareSheet(Activity activity, LinkProperties linkProperties, ShareSheetStyle style,
                               Branch.BranchLinkShareListener callback) {
        String url = buildLink(linkProperties);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, style.getMessageTitle());
        send.putExtra(Intent.EXTRA_TEXT, style.getMessageBody() + "\n" + url);
        activity.startActivity(Intent.createChooser(send, style.getMessageTitle()));
        if (callback != null) {
            callback.onShareLinkDialogLaunched();
        }
    }

    // Reserved keys as Branch names them; other "$" keys are control parameters.
    private String buildLink(LinkProperties linkProperties) {
        Uri.Builder link = Uri.parse("https://app-share.example/").buildUpon();
        appendIfSet(link, "$canonical_identifier", canonicalIdentifier);
        appendIfSet(link, "$og_title", title);
        appendIfSet(link, "$og_description", description);
        if (linkProperties != null) {
            appendIfSet(link, "~feature", linkProperties.getFeature());
            for (Map.Entry<String, String> e : linkProperties.getControlParams().entrySet()) {
                appendIfSet(link, e.getKey(), e.getValue());
            }
        }
        return link.build().toString();
    }

    private static void appendIfSet(Uri.Builder link, String key, String value) {
        if (value != null) {
            link.appendQueryParameter(key, value);
        }
    }
}
