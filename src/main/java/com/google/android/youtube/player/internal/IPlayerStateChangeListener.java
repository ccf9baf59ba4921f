/*
 * Receives player state callbacks from another process and forwards them to a client listener.
 * Incoming transactions arrive in Stub.onTransact, which checks the interface token, reads any
 * argument, calls the matching listener method and writes an empty success reply. Codes 1 to 6
 * map, in order, to onLoading, onLoaded, onAdStarted, onVideoStarted, onVideoEnded and onError.
 */
package com.google.android.youtube.player.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.youtube.player.YouTubePlayer;

public interface IPlayerStateChangeListener extends IInterface {

    /**
     * Every instance must be a PlayerStateChangeListenerAdapter, because each case casts this to
     * that type and would throw ClassCastException otherwise.
     */
    abstract class Stub extends Binder
            implements IPlayerStateChangeListener {

        // The client's listener is held by the concrete subclass PlayerStateChangeListenerAdapter.
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            switch (code) {
                // Answers the interface query by writing the descriptor string, so the caller can
                // check what kind of object this binder is.
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.google.android.youtube.player.internal.IPlayerStateChangeListener");
                    return true;
                }

                case 1: {
                    // Throws SecurityException if the caller's token differs from this descriptor,
                    // before any listener code runs.
                    data.enforceInterface("com.google.android.youtube.player.internal.IPlayerStateChangeListener");

                    ((PlayerStateChangeListenerAdapter) this).listener.onLoading();
                    reply.writeNoException();
                    return true;
                }

                case 2: {
                    data.enforceInterface("com.google.android.youtube.player.internal.IPlayerStateChangeListener");

                    // The loaded callback receives the string from the parcel as it arrives, which
                    // may be null.
                    String s = data.readString();
                    ((PlayerStateChangeListenerAdapter) this).listener.onLoaded(s);
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    data.enforceInterface("com.google.android.youtube.player.internal.IPlayerStateChangeListener");

                    ((PlayerStateChangeListenerAdapter) this).listener.onAdStarted();
                    reply.writeNoException();
                    return true;
                }

                case 4: {
                    data.enforceInterface("com.google.android.youtube.player.internal.IPlayerStateChangeListener");
                    ((PlayerStateChangeListenerAdapter) this).listener.onVideoStarted();
                    reply.writeNoException();
                    return true;
                }

                case 5: {
                    data.enforceInterface("com.google.android.youtube.player.internal.IPlayerStateChangeListener");
                    ((PlayerStateChangeListenerAdapter) this).listener.onVideoEnded();
                    reply.writeNoException();
                    return true;
                }

                case 6: {
                    data.enforceInterface("com.google.android.youtube.player.internal.IPlayerStateChangeListener");

                    String s1 = data.readString();

                    // An error name that is null or not a constant of YouTubePlayer.ErrorReason falls back to
                    // UNKNOWN, so bad input from the remote side never throws here.
                    YouTubePlayer.ErrorReason errorCode = YouTubePlayer.ErrorReason.UNKNOWN;
                    try{
                        errorCode = YouTubePlayer.ErrorReason.valueOf(s1);
                    }catch (IllegalArgumentException | NullPointerException iae){
                        // an unrecognised reason stays UNKNOWN
                    }

                    ((PlayerStateChangeListenerAdapter) this).listener.onError(errorCode);
                    reply.writeNoException();
                    return true;
                }
                default:
                    try {
                        // Unhandled codes go to Binder's default handling. Its RemoteException is
                        // rethrown unchecked because this override declares no checked exceptions.
                        return super.onTransact(code, data, reply, flags);
                    } catch (RemoteException e) {
                        throw sneakyThrow(e);
                    }
            }
        }

        public IBinder asBinder() {
            // Returning this lets a local instance be written directly with writeStrongBinder.
            return this;
        }

        public Stub() {
            // Registering the descriptor makes queryLocalInterface return this object within the
            // same process, so callers there skip the proxy.
            attachInterface(this, "com.google.android.youtube.player.internal.IPlayerStateChangeListener");
        }

        // Rethrows a checked exception without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

}
