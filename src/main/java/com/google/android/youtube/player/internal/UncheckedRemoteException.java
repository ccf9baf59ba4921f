/*
 * Wraps a checked RemoteException in a RuntimeException, keeping it as the cause, so callers need
 * not declare it.
 */
package com.google.android.youtube.player.internal;

import android.os.RemoteException;

public final class UncheckedRemoteException extends RuntimeException {

    public UncheckedRemoteException(RemoteException remoteexception) {
        super(remoteexception);
    }
}
