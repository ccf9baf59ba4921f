/*
 * Declares no callbacks, so implementing it needs no method bodies.
 */
package app.listener;

public interface VideoPlayListener {
}
