// Stand-in for the YouTube player library's internal binder interface that e_2.h1() returns (the YouTube app can't be had here): the type and its asInterface helper.
package c.e.b.f.a.d;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface q extends IInterface {

    abstract class a_2 extends Binder implements q {
        /** Null gives null; a local q is returned itself, any other binder is wrapped. */
        public static q a(IBinder ibinder) {
            if (ibinder == null) {
                return null;
            }
            if (ibinder instanceof q) {
                return (q) ibinder;
            }
            return new a_3(ibinder);
        }

        public static final class a_3 implements q {
            public IBinder b;

            public a_3(IBinder ibinder) {
                b = ibinder;
            }

            public IBinder asBinder() {
                return b;
            }
        }
    }
}
