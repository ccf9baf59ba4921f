/*
 * Carries no members, so implementers get only this interface type.
 */
package app.listener;

public interface ShlokListHost {
}
