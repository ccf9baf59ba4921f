/*
 * Empty contract: implementers gain this type and nothing else.
 */
package app.listener;

public interface NotificationDeleteListener {
}
