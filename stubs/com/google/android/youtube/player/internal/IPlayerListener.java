// Stand-in for the YouTube player library's internal listener binder interface (the YouTube app can't be had here): only the type IEmbeddedPlayer passes on.
package com.google.android.youtube.player.internal;

import android.os.IInterface;

public interface IPlayerListener extends IInterface {
}
