package c.e.b.f.a.d;

import android.os.RemoteException;

/**
 * Unchecked wrapper that carries a RemoteException as its cause.
 */
public final class k extends RuntimeException {

    public k(RemoteException remoteexception) {
        super(remoteexception);
    }
}
