/*
 * Empty interface: it adds a type to implementers but no behaviour.
 */
package app.listener;

public interface AudioDownloadListener {
}
