// Stand-in for the Branch SDK's SharingHelper (the link service can't be had here): the share targets the app names as preferred.
package io.branch.referral;

public class SharingHelper {
    public enum SHARE_WITH {
        FACEBOOK, EMAIL, WHATS_APP, FLICKR, GOOGLE_DOC, MESSAGE, TWITTER
    }
}
