/*
 * Two no-argument callbacks, onPlay and onPause, that implementers must supply.
 */
package app.listener;

public interface PlayerControls {
    void onPlay();
    void onPause();
}
