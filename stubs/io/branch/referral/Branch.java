// Stand-in for the Branch SDK's Branch (the link service can't be had here): a session started on a link made by BranchUniversalObject (https://app-share.example/?...) hands back that link's object and link properties, read from the link's own query; any other data gives nulls.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

public class Branch {
    private static Branch instance;

    private Branch() {
    }

    /**
     * The context is ignored, whereas the library reads its key from the app manifest here.
     */
    public static Branch getAutoInstance(Context context) {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }

    /** No link service here, so test mode is the same as the live one. */
    public static Branch getAutoTestInstance(Context context) {
        return getAutoInstance(context);
    }

    public static Branch getInstance() {
        return instance;
    }

    public static InitSessionBuilder sessionBuilder(Activity activity) {
        return new InitSessionBuilder(activity);
    }

    public interface BranchUniversalReferralInitListener {
        void onInitFinished(BranchUniversalObject branchUniversalObject, LinkProperties linkProperties, BranchError error);
    }

    public interface BranchLinkCreateListener {
        void onLinkCreate(String url, BranchError error);
    }

    public interface BranchLinkShareListener {
        void onShareLinkDialogLaunched();

        void onShareLinkDialogDismissed();

        void onLinkShareResponse(String sharedLink, String sharedChannel, BranchError error);

        void onChannelSelected(String channelName);
    }

    public static class InitSessionBuilder {
        private final Activity activity;
        private BranchUniversalReferralInitListener callback;
        private Uri data;

        InitSessionBuilder(Activity activity) {
            this.activity = activity;
        }

        public InitSessionBuilder withCallback(BranchUniversalReferralInitListener callback) {
            this.callback = callback;
            return this;
        }

        public InitSessionBuilder withData(Uri data) {
            this.data = data;
            return this;
        }

        /** Reads the link (withData, else the activity's intent data) and answers on the main thread. */
        public void init() {
            Uri uri = data;
            if (uri == null && activity != null && activity.getIntent() != null) {
                uri = activity.getIntent().getData();
            }
            BranchUniversalObject buo = null;
            LinkProperties linkProperties = null;
            // The link's query is read locally, whereas the library fetches the link's data from
            // its service.
            if (uri != null && "app-share.example".equals(uri.getHost())) {
                buo = new BranchUniversalObject();
                linkProperties = new LinkProperties();
                for (String name : uri.getQueryParameterNames()) {
                    String value = uri.getQueryParameter(name);
                    if (name.equals("$canonical_identifier")) {
                        buo.setCanonicalIdentifier(value);
                    } else if (name.equals("$og_title")) {
                        buo.setTitle(value);
                    } else if (name.equals("$og_description")) {
                        buo.setContentDescription(value);
                    } else if (name.equals("~feature")) {
                        linkProperties.setFeature(value);
                    } else if (name.startsWith("$")) {
                        linkProperties.addControlParameter(name, value);
                    }
                }
            }
            final BranchUniversalObject referredObject = buo;
            final LinkProperties referredLinkProperties = linkProperties;
            final BranchUniversalReferralInitListener listener = callback;
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The error is always null here, whereas the library passes a BranchError
                        // when the session fails to start.
                        listener.onInitFinished(referredObject, referredLinkProperties, null);
                    }
                });
            }
        }
    }
}
