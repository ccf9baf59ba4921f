// Stand-in for the YouTube player library's internal binder interface that IEmbeddedPlayer.h1() returns (the YouTube app can't be had here): the type and its asInterface helper.
package com.google.android.youtube.player.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface q extends IInterface {

    abstract class Stub extends Binder implements q {
        /** Null gives null; a local q is returned itself, any other binder is wrapped. */
        public static q asInterface(IBinder ibinder) {
            if (ibinder == null) {
                return null;
            }
            if (ibinder instanceof q) {
                return (q) ibinder;
            }
            return new Proxy(ibinder);
        }

        public static final class Proxy implements q {
            public IBinder remote;

            public Proxy(IBinder ibinder) {
                remote = ibinder;
            }

            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
