// Stand-in for the Branch SDK's ShareSheetStyle (the link service can't be had here): the plain ACTION_SEND chooser uses only the message title and body.
package io.branch.referral.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import io.branch.referral.SharingHelper;

public class ShareSheetStyle {
    private final String messageTitle;
    private final String messageBody;

    public ShareSheetStyle(Context context, String messageTitle, String messageBody) {
        this.messageTitle = messageTitle;
        this.messageBody = messageBody;
    }

    /** The plain chooser has no copy entry: the style changes nothing. */
    public ShareSheetStyle setCopyUrlStyle(Drawable icon, String label, String message) {
        return this;
    }

    /** The plain chooser has no more-options entry: the style changes nothing. */
    public ShareSheetStyle setMoreOptionStyle(Drawable icon, String label) {
        return this;
    }

    /** The plain chooser lists what the system offers: the preference changes nothing. */
    public ShareSheetStyle addPreferredSharingOption(SharingHelper.SHARE_WITH preferredOption) {
        return this;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageBody() {
        return messageBody;
    }
}
