package c.e.b.f.a.d;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface to a service broker with one call that hands over a callback and request
 * details.
 */
public interface h_2 extends IInterface {

    void a(d_2 servicecallback, int i,
           String s, String s1, String s2, Bundle bundle);

    abstract class a_2 extends Binder implements h_2 {
        private static final String DESCRIPTOR = "com.google.android.youtube.player.internal.IServiceBroker";

        public a_2() {
        }

        /**
         * Null binder gives null; a local h_2 is returned directly, anything else is wrapped in a
         * proxy.
         */
        public static h_2 a(IBinder ibinder) {
            if (ibinder != null) {
                IInterface iBinder = ibinder.queryLocalInterface(DESCRIPTOR);

                if (iBinder != null && iBinder instanceof h_2) {
                    return (h_2) iBinder;
                }

                return new a_3(ibinder);
            }

            return null;
        }

        public static final class a_3 implements h_2 {
            public IBinder b;

            public void a(d_2 servicecallback, int i, String s,
                          String s1, String s2, Bundle bundle) {
                try {
                    Parcel parcel = Parcel.obtain();
                    Parcel parcel1 = Parcel.obtain();
                    try {
                        parcel.writeInterfaceToken(DESCRIPTOR);
                        IBinder ibinder = null;
                        if (servicecallback != null) {
                            ibinder = servicecallback.asBinder();
                        }
                        // A null callback is sent as a null binder.
                        parcel.writeStrongBinder(ibinder);
                        // The order, callback, int, three strings, then the Bundle marker, must
                        // match what the remote side reads.
                        parcel.writeInt(i);
                        parcel.writeString(s);
                        parcel.writeString(s1);
                        parcel.writeString(s2);
                        // A leading 1 or 0 marks whether the Bundle follows, so null can be sent.
                        if (bundle != null) {
                            parcel.writeInt(1);
                            bundle.writeToParcel(parcel, 0);
                        } else {
                            parcel.writeInt(0);
                        }
                        b.transact(1, parcel, parcel1, 0);
                        parcel1.readException();
                    } finally {
                        parcel1.recycle();
                        parcel.recycle();
                    }
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            public IBinder asBinder() {
                return b;
            }

            public a_3(IBinder ibinder) {
                b = ibinder;
            }

            // Rethrows a checked exception without declaring it.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }
}
