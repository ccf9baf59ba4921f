/*
 * Declares an empty interface with no methods, so implementing it adds no behaviour.
 */
package common.callback;

public interface ContentCallback {
}
