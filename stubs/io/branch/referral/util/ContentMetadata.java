// Stand-in for the Branch SDK's ContentMetadata (the link service can't be had here): custom key/value metadata that a link carries in its query.
package io.branch.referral.util;

import java.util.HashMap;

public class ContentMetadata {
    private final HashMap<String, String> customMetadata = new HashMap<>();

    public ContentMetadata addCustomMetadata(String key, String value) {
        customMetadata.put(key, value);
        return this;
    }

    public HashMap<String, String> getCustomMetadata() {
        return customMetadata;
    }
}
