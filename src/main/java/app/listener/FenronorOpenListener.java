/*
 * Holds no methods, so implementing it needs no further code.
 */
package app.listener;

public interface FenronorOpenListener {
}
