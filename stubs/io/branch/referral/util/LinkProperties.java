// Stand-in for the Branch SDK's LinkProperties (the link service can't be had here): the feature and control parameters that a link carries in its query.
package io.branch.referral.util;

import java.util.HashMap;

public class LinkProperties {
    private final HashMap<String, String> controlParams = new HashMap<>();
    private String feature;

    public LinkProperties setFeature(String feature) {
        this.feature = feature;
        return this;
    }

    public LinkProperties addControlParameter(String key, String value) {
        controlParams.put(key, value);
        return this;
    }

    public String getFeature() {
        return feature;
    }

    public HashMap<String, String> getControlParams() {
        return controlParams;
    }
}
