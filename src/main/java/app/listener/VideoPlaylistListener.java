/*
 * Member-less interface that only gives implementers an extra type.
 */
package app.listener;

public interface VideoPlaylistListener {
}
