// Stand-in for the YouTube player library's internal listener binder interface (the YouTube app can't be had here): only the type e_2 passes on.
package c.e.b.f.a.d;

import android.os.IInterface;

public interface f_2 extends IInterface {
}
