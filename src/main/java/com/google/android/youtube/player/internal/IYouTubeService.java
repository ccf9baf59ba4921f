/*
 * Declares a binder interface to a remote service with two calls: u fetches a binder from the
 * service, and a(boolean) sends one flag to it. asInterface returns an in-process implementation
 * or a Proxy. Both Proxy methods block until the reply arrives and let RemoteException propagate
 * to the caller.
 */
package com.google.android.youtube.player.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IYouTubeService extends IInterface {

    IBinder u() throws RemoteException;

    void a(boolean b) throws RemoteException;

    abstract class Stub extends Binder implements IYouTubeService {

        private static final String DESCRIPTOR = "com.google.android.youtube.player.internal.IYouTubeService";

        public Stub(){
        }

        static public IYouTubeService asInterface(IBinder ibinder) {
            if (ibinder == null)
                return null;
            // The literal here must stay equal to DESCRIPTOR, because Proxy calls write that
            // constant as their token.
            IInterface iinterface = ibinder.queryLocalInterface("com.google.android.youtube.player.internal.IYouTubeService");
            if (iinterface != null && (iinterface instanceof IYouTubeService))
                return (IYouTubeService) iinterface;

            return new Proxy(ibinder);
        }

        public static final class Proxy implements IYouTubeService {

            public IBinder remote;

            public Proxy(IBinder ibinder) {
                remote = ibinder;
            }

            public IBinder u() throws RemoteException {
                Parcel parcel;
                Parcel parcel1;
                parcel = Parcel.obtain();
                parcel1 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // Code 1 takes no arguments; its reply holds an exception header followed by
                    // one binder.
                    remote.transact(1, parcel, parcel1, 0);
                    parcel1.readException();
                    // The binder is read inside the try block, so it is taken before the finally
                    // block recycles the reply.
                    return parcel1.readStrongBinder();
                } finally {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public void a(boolean autoplay) throws RemoteException {

                Parcel parcel;
                Parcel parcel1;

                parcel = Parcel.obtain();
                parcel1 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // The flag travels as an int, 1 for true and 0 for false, and goes out under
                    // code 3.
                    parcel.writeInt(autoplay ? 1 : 0);
                    remote.transact(3, parcel, parcel1, 0);
                    parcel1.readException();
                } finally {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public IBinder asBinder() {
                // Returns the wrapped binder itself, so passing this proxy to another call
                // forwards the original connection.
                return remote;
            }

        }

    }

}
