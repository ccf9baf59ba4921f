// Stand-in for the Branch SDK's SharingHelper (the link service can't be had here): the preferred share targets a ShareSheetStyle records.
package io.branch.referral;

public class SharingHelper {
    public enum SHARE_WITH {
        FACEBOOK, EMAIL, WHATS_APP, FLICKR, GOOGLE_DOC, MESSAGE, TWITTER
    }
}
