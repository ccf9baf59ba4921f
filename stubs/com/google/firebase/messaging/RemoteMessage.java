// Stand-in for Firebase's RemoteMessage (the push service can't be had here): a data map, built with new RemoteMessage.Builder(to).addData(key, value) ... build().
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds only a data map and its target; the library's message also carries a sender, an id, a
 * notification and a TTL.
 */
public final class RemoteMessage {
    private final String to;
    private final Map<String, String> data;

    RemoteMessage(String to, Map<String, String> data) {
        this.to = to;
        this.data = Collections.unmodifiableMap(new HashMap<>(data));
    }

    public Map<String, String> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "RemoteMessage{to=" + to + ", data=" + data + "}";
    }

    public static class Builder {
        private final String to;
        private final Map<String, String> data = new HashMap<>();

        public Builder(String to) {
            this.to = to;
        }

        public Builder addData(String key, String value) {
            data.put(key, value);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(to, data);
        }
    }
}
