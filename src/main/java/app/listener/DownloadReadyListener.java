/*
 * Declares nothing to implement, so it only marks implementing classes.
 */
package app.listener;

public interface DownloadReadyListener {
}
