package c.e.b.f.a.d;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface to a YouTube service; both methods let RemoteException propagate as a checked
 * exception.
 */
public interface i_2 extends IInterface {

    IBinder u() throws RemoteException;

    void a(boolean b) throws RemoteException;

    abstract class a_2 extends Binder implements i_2 {

        private static final String DESCRIPTOR = "com.google.android.youtube.player.internal.IYouTubeService";

        public a_2(){
        }

        static public i_2 a(IBinder ibinder) {
            if (ibinder == null)
                return null;
            // Same descriptor as DESCRIPTOR, spelled out inline; the two must stay equal.
            IInterface iinterface = ibinder.queryLocalInterface("com.google.android.youtube.player.internal.IYouTubeService");
            if (iinterface != null && (iinterface instanceof i_2))
                return (i_2) iinterface;

            return new a_3(ibinder);
        }

        public static final class a_3 implements i_2 {

            public IBinder b;

            public a_3(IBinder ibinder) {
                b = ibinder;
            }

            public IBinder u() throws RemoteException {
                Parcel parcel;
                Parcel parcel1;
                parcel = Parcel.obtain();
                parcel1 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    // Code 1 returns a binder; code 3 below carries the boolean, so the codes must
                    // match the remote side.
                    b.transact(1, parcel, parcel1, 0);
                    parcel1.readException();
                    // Read inside try so the reply parcel is still valid; it is recycled only
                    // after this value is taken.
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
                    parcel.writeInt(autoplay ? 1 : 0);
                    b.transact(3, parcel, parcel1, 0);
                    parcel1.readException();
                } finally {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public IBinder asBinder() {
                return b;
            }

        }

    }

}
