/*
 * Declares a binder interface for an embedded player, plus a Proxy that turns each method call
 * into one Android Binder transaction. asInterface either returns the in-process object or wraps a
 * remote binder in Proxy. Each Proxy method follows the same steps: obtain a request and a reply
 * Parcel, write the interface token and then the arguments in a fixed order, and call transact
 * with that method's own code. It then checks the reply for a remote exception, reads any result
 * and recycles both parcels. The codes and the argument order must match what the receiving side
 * reads. Two methods declare RemoteException; the others rethrow it without declaring it.
 */
package com.google.android.youtube.player.internal;

import android.content.res.Configuration;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.KeyEvent;

public interface IEmbeddedPlayer extends IInterface {

    /**
     * Unlike most methods here, this one declares RemoteException, so callers must handle it.
     */
    void a(String s, int i) throws RemoteException;

    void O() throws RemoteException;

    void a(boolean flag);

    void G0();

    void K1();

    void p1();

    void o2();

    void U1();

    void a(Configuration configuration);

    void a(IPlayerStateChangeListener playerstatechangelistener);

    void a(IPlayerListener listener);

    q h1();

    boolean e(Bundle bundle);

    Bundle x0();

    boolean a(int i, KeyEvent keyevent);

    boolean b(int i, KeyEvent keyevent);

    void p(boolean flag);

    void g2();

    /**
     * Holds the descriptor shared by the lookup in asInterface and by every Proxy call.
     */
    abstract class Stub extends Binder implements IEmbeddedPlayer
    {

        /**
         * Returns null for a null binder, the local object itself when it lives in this process
         * and implements IEmbeddedPlayer, and otherwise a proxy that sends calls across the binder.
         */
        public static IEmbeddedPlayer asInterface(IBinder ibinder)
        {
            if(ibinder == null)
                return null;
            // This returns non-null only when an object in this process called attachInterface
            // with the same descriptor.
            IInterface iinterface = ibinder.queryLocalInterface(DESCRIPTOR);
            // The instanceof test also sends to Proxy a local object that was registered under
            // this descriptor but does not implement IEmbeddedPlayer.
            if(iinterface == null || !(iinterface instanceof IEmbeddedPlayer))
                return new Proxy(ibinder);
            return (IEmbeddedPlayer)iinterface;
        }

        /**
         * Each method here blocks until the remote side answers, because every transact passes
         * flags 0 (a two-way call rather than FLAG_ONEWAY).
         */
        public static final class Proxy
                implements IEmbeddedPlayer
        {

            public final void a(String s, int i)
                    throws RemoteException {
                // Two pooled parcels are obtained: one carries the request and the other receives
                // the reply.
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try{
                    // The token must come before any argument, or the receiver's enforceInterface
                    // check rejects the call.
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeString(s);
                    parcel.writeInt(i);
                    // Code 3 selects this method on the receiving side; the string must be read
                    // before the int there, because that is the order they were written.
                    remote.transact(3, parcel, parcel1, 0);
                    // Rethrows any exception the remote side recorded in the reply instead of
                    // writing a normal result.
                    parcel1.readException();
                }finally {
                    // The finally block returns both parcels to the pool even when transact or
                    // readException throws.
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public final void O()
                    throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try{
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(9, parcel, parcel1, 0);
                    parcel1.readException();
                }finally {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            public final void a(boolean flag) {
                try {
                    Parcel parcel = Parcel.obtain();
                    Parcel parcel1 = Parcel.obtain();
                    try{
                        parcel.writeInterfaceToken(DESCRIPTOR);
                        // The boolean travels as an int: true becomes 1 and false becomes 0.
                        parcel.writeInt(flag ? 1 : 0);
                        remote.transact(1, parcel, parcel1, 0);
                        parcel1.readException();
                    }finally {
                        parcel1.recycle();
                        parcel.recycle();
                    }
                } catch (RemoteException e) {
                    // The RemoteException reaches the caller unchecked. Since this method declares
                    // none, a caller cannot write a catch for RemoteException around it and has to
                    // catch Exception instead.
                    throw sneakyThrow(e);
                }
            }

            public final void G0(){
                try {
                    Parcel parcel = Parcel.obtain();
                    Parcel parcel1 = Parcel.obtain();
                    try{
                        parcel.writeInterfaceToken(DESCRIPTOR);
                        // The transaction codes do not follow declaration order (this one uses 34,
                        // K1 uses 36, p1 uses 35, o2 uses 33, U1 uses 31). Each code must equal
                        // the receiver's case for the same method.
                        remote.transact(34, parcel, parcel1, 0);
                        parcel1.readException();
                    }finally {
                        parcel1.recycle();
                        parcel.recycle();
                    }
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            public final void K1(){
                try {
                    Parcel parcel = Parcel.obtain();
                    Parcel parcel1 = Parcel.obtain();
                    try{
                        parcel.writeInterfaceToken(DESCRIPTOR);
                        remote.transact(36, parcel, parcel1, 0);
                        parcel1.readException();
                    }finally {
                        parcel1.recycle();
                        parcel.recycle();
                    }
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            public final void p1(){
                try {
                    Parcel parcel = Parcel.obtain();
                    Parcel parcel1 = Parcel.obtain();
                    try{
                        parcel.writeInterfaceToken(DESCRIPTOR);
                        remote.transact(35, parcel, parcel1, 0);
                        parcel1.readException();
                    }finally {
                        parcel1.recycle();
                        parcel.recycle();
                    }
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            public final void o2()
                    {
                try {
                    Parcel parcel = Parcel.obtain();
                    Parcel parcel1 = Parcel.obtain();
                    try{
                        parcel.writeInterfaceToken(DESCRIPTOR);
                        remote.transact(33, parcel, parcel1, 0);
                        parcel1.readException();
                    }finally {
                        parcel1.recycle();
                        parcel.recycle();
                    }
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            public final void U1(){
                try {
                    Parcel parcel = Parcel.obtain();
                    Parcel parcel1 = Parcel.obtain();
                    try{
                        parcel.writeInterfaceToken(DESCRIPTOR);
                        remote.transact(31, parcel, parcel1, 0);
                        parcel1.readException();
                    }finally {
                        parcel1.recycle();
                        parcel.recycle();
                    }
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            public final void a(android.content.res.Configuration configuration)
                    {
                try {
                    Parcel parcel = Parcel.obtain();
                    Parcel parcel1 = Parcel.obtain();
                    try{
                        parcel.writeInterfaceToken(DESCRIPTOR);
                        // A nullable Parcelable is preceded by a presence flag. A non-null
                        // Configuration writes 1 and then its fields, while null writes only 0, so
                        // the receiver reads the flag first.
                        if(configuration != null)
                        {
                            parcel.writeInt(1);
                            // Flags 0 means the object is written as a plain argument, not as a
                            // return value.
                            configuration.writeToParcel(parcel, 0);
                        } else
                        {
                            parcel.writeInt(0);
                        }
                        remote.transact(32, parcel, parcel1, 0);
                        parcel1.readException();
                    }finally {
                        parcel1.recycle();
                        parcel.recycle();
                    }
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            public final void a(IPlayerStateChangeListener playerstatechangelistener){
                try {
                    Parcel parcel;
                    Parcel parcel1;

                    parcel = Parcel.obtain();
                    parcel1 = Parcel.obtain();
                    try{
                        parcel.writeInterfaceToken(DESCRIPTOR);
                        // A null listener is sent as a null binder rather than failing, so the
                        // remote side receives null.
                        IBinder ibinder = null;
                        if(playerstatechangelistener != null)
                            ibinder = playerstatechangelistener.asBinder();
                        // Writing the listener's binder lets the remote process call back into it.
                        // A local Stub passes itself, because its asBinder returns this.
                        parcel.writeStrongBinder(ibinder);
                        remote.transact(28, parcel, parcel1, 0);
                        parcel1.readException();
                    }finally {
                        parcel1.recycle();
                        parcel.recycle();
                    }
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            public final void a(IPlayerListener listener){
                try {
                    Parcel parcel;
                    Parcel parcel1;

                    parcel = Parcel.obtain();
                    parcel1 = Parcel.obtain();
                    try{
                        parcel.writeInterfaceToken(DESCRIPTOR);
                        IBinder ibinder = null;
                        if(listener != null)
                            ibinder = listener.asBinder();
                        parcel.writeStrongBinder(ibinder);
                        // This uses the same encoding as the state-change listener above, but with
                        // code 29 instead of 28.
                        remote.transact(29, parcel, parcel1, 0);
                        parcel1.readException();
                    }finally {
                        parcel1.recycle();
                        parcel.recycle();
                    }
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            public final boolean e(Bundle bundle)
                    {
                try {
                    boolean flag;
                    Parcel parcel;
                    Parcel parcel1;
                    parcel = Parcel.obtain();
                    parcel1 = Parcel.obtain();
                    try{
                        parcel.writeInterfaceToken(DESCRIPTOR);
                        if(bundle != null)
                        {
                            parcel.writeInt(1);
                            // A missing bundle is sent as the single int 0 and a present one as 1
                            // followed by its contents.
                            bundle.writeToParcel(parcel, 0);
                        } else
                        {
                            parcel.writeInt(0);
                        }
                        // The reply carries one int after the exception header; any nonzero value
                        // is read as true, for example 1 gives true and 0 gives false.
                        remote.transact(40, parcel, parcel1, 0);
                        parcel1.readException();
                        flag = parcel1.readInt() != 0;
                    }finally {
                        parcel1.recycle();
                        parcel.recycle();
                    }
                    return flag;
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            public final Bundle x0()
                    {
                try {
                    Bundle bundle;
                    Parcel parcel;
                    Parcel parcel1;
                    parcel = Parcel.obtain();
                    parcel1 = Parcel.obtain();
                    try{
                        parcel.writeInterfaceToken(DESCRIPTOR);
                        remote.transact(39, parcel, parcel1, 0);
                        parcel1.readException();
                        // The reply starts with a presence flag; 0 yields a null Bundle without
                        // reading any further.
                        if(parcel1.readInt() != 0)
                            bundle = Bundle.CREATOR.createFromParcel(parcel1);
                        else
                            bundle = null;
                    }finally {
                        parcel1.recycle();
                        parcel.recycle();
                    }
                    return bundle;
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            public final boolean a(int i, KeyEvent keyevent)
                    {
                try {
                    boolean flag;
                    Parcel parcel;
                    Parcel parcel1;
                    parcel = Parcel.obtain();
                    parcel1 = Parcel.obtain();
                    try{
                        parcel.writeInterfaceToken(DESCRIPTOR);
                        // The key code is written first, then the event's presence flag and the
                        // event itself; the receiver must read them in that order.
                        parcel.writeInt(i);
                        if(keyevent != null)
                        {
                            parcel.writeInt(1);
                            keyevent.writeToParcel(parcel, 0);
                        } else
                        {
                            parcel.writeInt(0);
                        }
                        // This key method uses code 42, while b uses 41. Both send the same layout
                        // and read back a boolean, so only the code tells them apart.
                        remote.transact(42, parcel, parcel1, 0);
                        parcel1.readException();
                        flag = parcel1.readInt() != 0;
                    }finally {
                        parcel1.recycle();
                        parcel.recycle();
                    }
                    return flag;
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            public final boolean b(int i, KeyEvent keyevent)
                    {
                try {
                    boolean flag;
                    Parcel parcel;
                    Parcel parcel1;
                    parcel = Parcel.obtain();
                    parcel1 = Parcel.obtain();
                    try{
                        parcel.writeInterfaceToken(DESCRIPTOR);
                        parcel.writeInt(i);
                        if(keyevent != null)
                        {
                            parcel.writeInt(1);
                            keyevent.writeToParcel(parcel, 0);
                        } else
                        {
                            parcel.writeInt(0);
                        }
                        remote.transact(41, parcel, parcel1, 0);
                        parcel1.readException();
                        flag = parcel1.readInt() != 0;
                    }finally {
                        parcel1.recycle();
                        parcel.recycle();
                    }
                    return flag;
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            public final q h1(){
                try {
                    Parcel parcel;
                    Parcel parcel1;
                    q result;
                    parcel = Parcel.obtain();
                    parcel1 = Parcel.obtain();
                    try{
                        parcel.writeInterfaceToken(DESCRIPTOR);
                        remote.transact(43, parcel, parcel1, 0);
                        parcel1.readException();
                        // The binder from the reply is passed to q.Stub.asInterface before the
                        // reply parcel is recycled in the finally block.
                        result = q.Stub.asInterface(parcel1.readStrongBinder());
                    }finally {
                        parcel1.recycle();
                        parcel.recycle();
                    }
                    return result;
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            public final void p(boolean flag){
                try {
                    Parcel parcel = Parcel.obtain();
                    Parcel parcel1 = Parcel.obtain();
                    try{
                        parcel.writeInterfaceToken(DESCRIPTOR);
                        parcel.writeInt(flag ? 1 : 0);
                        // Code 37, with the boolean encoded as 1 or 0.
                        remote.transact(37, parcel, parcel1, 0);
                        parcel1.readException();
                    }finally {
                        parcel1.recycle();
                        parcel.recycle();
                    }
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            public final void g2(){
                try {
                    Parcel parcel = Parcel.obtain();
                    Parcel parcel1 = Parcel.obtain();
                    try{
                        parcel.writeInterfaceToken(DESCRIPTOR);
                        // Code 38 carries no arguments beyond the interface token.
                        remote.transact(38, parcel, parcel1, 0);
                        parcel1.readException();
                    }finally {
                        parcel1.recycle();
                        parcel.recycle();
                    }
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            public final IBinder asBinder()
            {
                // Returning remote means that writing this proxy into another parcel forwards the
                // original binder, not a wrapper around it.
                return remote;
            }

            /**
             * Every Proxy call transacts on this field, so whatever binder it holds at the time of
             * a call is the target of that call.
             */
            public      IBinder remote;

            public Proxy(IBinder ibinder)
            {
                remote =   ibinder;
            }

            // Rethrows a checked exception without declaring it.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }


        /**
         * Must equal the descriptor used by the receiving side, since it is written as the token
         * on every call and used in the local lookup.
         */
        private static final String DESCRIPTOR = "com.google.android.youtube.player.internal.IEmbeddedPlayer";

        public Stub()
        {
        }
    }

}
