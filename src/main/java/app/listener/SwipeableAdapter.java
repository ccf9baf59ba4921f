/*
 * Has no methods; implementing it imposes no required behaviour.
 */
package app.listener;

public interface SwipeableAdapter {
}
