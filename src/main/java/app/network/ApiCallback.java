/*
 * Single-method callback through which ApiRequestTask hands back a parsed response.
 */
package app.network;

public interface ApiCallback {

     void onResult(Object response);
}
