/*
 * No methods declared; it serves solely as an implementable type.
 */
package app.listener;

public interface PlaylistCloseListener {
}
