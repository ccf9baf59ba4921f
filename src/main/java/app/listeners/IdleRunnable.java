/*
 * A Runnable whose run method does nothing when executed.
 */
package app.listeners;

public class IdleRunnable implements Runnable {
    @Override
    public void run() {
    }
}
