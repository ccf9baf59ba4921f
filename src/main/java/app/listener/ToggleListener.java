package app.listener;

/**
 * Reports a switch's new state; true means switched on.
 */
public interface ToggleListener {
    void onToggled(boolean isOn);
}
