// Stand-in for the Branch SDK's ShareSheetStyle (the link service can't be had here): records the style; the plain ACTION_SEND chooser uses only the message title and body.
package io.branch.referral.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import io.branch.referral.SharingHelper;

import java.util.ArrayList;
import java.util.List;

public class ShareSheetStyle {
    private final String messageTitle;
    private final String messageBody;
    private Drawable copyUrlIcon;
    private String copyUrlLabel;
    private String urlCopiedMessage;
    private Drawable moreOptionIcon;
    private String moreOptionText;
    private final List<SharingHelper.SHARE_WITH> preferredOptions = new ArrayList<>();

    public ShareSheetStyle(Context context, String messageTitle, String messageBody) {
        this.messageTitle = messageTitle;
        this.messageBody = messageBody;
    }

    public ShareSheetStyle setCopyUrlStyle(Drawable icon, String label, String message) {
        this.copyUrlIcon = icon;
        this.copyUrlLabel = label;
        this.urlCopiedMessage = message;
        return this;
    }

    public ShareSheetStyle setMoreOptionStyle(Drawable icon, String label) {
        this.moreOptionIcon = icon;
        this.moreOptionText = label;
        return this;
    }

    public ShareSheetStyle addPreferredSharingOption(SharingHelper.SHARE_WITH preferredOption) {
        preferredOptions.add(preferredOption);
        return this;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageBody() {
        return messageBody;
    }
}
