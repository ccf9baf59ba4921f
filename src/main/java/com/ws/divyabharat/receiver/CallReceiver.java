/*
 * Concrete receiver that takes all call-state handling from PhonecallReceiver unchanged.
 */
package com.ws.divyabharat.receiver;

public class CallReceiver extends PhonecallReceiver {

}
