/*
 * Method-free interface, usable only as a type for implementers.
 */
package app.listener;

public interface DownloadItemListener {
}
