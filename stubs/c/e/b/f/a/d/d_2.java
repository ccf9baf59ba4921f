// Stand-in for the YouTube player library's internal IServiceCallback binder interface (the YouTube app can't be had here): only the type h_2 passes on.
package c.e.b.f.a.d;

import android.os.IInterface;

public interface d_2 extends IInterface {
}
