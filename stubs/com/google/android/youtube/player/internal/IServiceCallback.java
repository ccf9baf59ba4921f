// Stand-in for the YouTube player library's internal IServiceCallback binder interface (the YouTube app can't be had here): only the type IServiceBroker passes on.
package com.google.android.youtube.player.internal;

import android.os.IInterface;

public interface IServiceCallback extends IInterface {
}
