// Stand-in for the Fabric SDK (not served here): keeps the kits it is given and does nothing else.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class Fabric {
    private static Fabric instance;

    final Context context;
    final List<Kit> kits;
    final boolean debuggable;

    Fabric(Context context, List<Kit> kits, boolean debuggable) {
        this.context = context;
        this.kits = kits;
        this.debuggable = debuggable;
    }

    public static Fabric with(Fabric fabric) {
        // Only stores the instance; unlike the Fabric SDK, which initializes each kit it is given,
        // this stub starts none of them.
        instance = fabric;
        return fabric;
    }

    public static Fabric with(Context context, Kit... kits) {
        return with(new Builder(context).kits(kits).build());
    }

    public static class Builder {
        private final Context context;
        private Kit[] kits = new Kit[0];
        private boolean debuggable;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder kits(Kit... kits) {
            this.kits = kits;
            return this;
        }

        public Builder debuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public Fabric build() {
            return new Fabric(context, Arrays.asList(kits), debuggable);
        }
    }
}
