/*
 * Declares a binder interface with one call, which sends a callback binder, an int, three strings
 * and an optional Bundle to a remote broker. asInterface returns an in-process object or wraps the
 * binder in Proxy. Proxy.a then packs the arguments in a fixed order into transaction 1 and waits
 * for the reply.
 */
package com.google.android.youtube.player.internal;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IServiceBroker extends IInterface {

    void a(IServiceCallback servicecallback, int i,
           String s, String s1, String s2, Bundle bundle);

    abstract class Stub extends Binder implements IServiceBroker {
        /**
         * Used both for the local lookup and as the token on each outgoing call; it must match the
         * receiver's descriptor.
         */
        private static final String DESCRIPTOR = "com.google.android.youtube.player.internal.IServiceBroker";

        public Stub() {
        }

        /**
         * Null binder gives null; a local IServiceBroker is returned directly, anything else is wrapped in a
         * proxy.
         */
        public static IServiceBroker asInterface(IBinder ibinder) {
            if (ibinder != null) {
                IInterface iBinder = ibinder.queryLocalInterface(DESCRIPTOR);

                if (iBinder != null && iBinder instanceof IServiceBroker) {
                    return (IServiceBroker) iBinder;
                }

                return new Proxy(ibinder);
            }

            return null;
        }

        public static final class Proxy implements IServiceBroker {
            public IBinder remote;

            public void a(IServiceCallback servicecallback, int i, String s,
                          String s1, String s2, Bundle bundle) {
                try {
                    Parcel parcel = Parcel.obtain();
                    Parcel parcel1 = Parcel.obtain();
                    try {
                        parcel.writeInterfaceToken(DESCRIPTOR);
                        // A null callback is sent as a null binder, so the remote side receives no
                        // object to call back into.
                        IBinder ibinder = null;
                        if (servicecallback != null) {
                            ibinder = servicecallback.asBinder();
                        }
                        parcel.writeStrongBinder(ibinder);
                        parcel.writeInt(i);
                        // The three strings are written in parameter order, and any of them may be
                        // null.
                        parcel.writeString(s);
                        parcel.writeString(s1);
                        parcel.writeString(s2);
                        // The Bundle follows a presence flag: 1 and then the Bundle when present,
                        // or 0 alone when null.
                        if (bundle != null) {
                            parcel.writeInt(1);
                            bundle.writeToParcel(parcel, 0);
                        } else {
                            parcel.writeInt(0);
                        }
                        // Flags 0 makes this a blocking call, and readException then rethrows any
                        // error the broker reported.
                        remote.transact(1, parcel, parcel1, 0);
                        parcel1.readException();
                    } finally {
                        parcel1.recycle();
                        parcel.recycle();
                    }
                } catch (RemoteException e) {
                    // The RemoteException reaches callers unchecked, since a declares no checked
                    // exceptions.
                    throw sneakyThrow(e);
                }
            }

            public IBinder asBinder() {
                return remote;
            }

            public Proxy(IBinder ibinder) {
                remote = ibinder;
            }

            // Rethrows a checked exception without declaring it.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }
}
