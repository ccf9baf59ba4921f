/*
 * One no-argument callback, refresh, that every implementer must provide.
 */
package app.listener;

public interface Refreshable {
    void refresh();
}
