package app.listener;

/**
 * Switches a list between its rows and its empty state; true means there are rows to show.
 */
public interface ToggleListener {
    void onToggled(boolean isOn);
}
