package app.presentation.callbacks;

public interface PositionListener {
    /**
     * Receives the new position as an int after it changes.
     */
    void onDrawerItemSelected(int itemId);
}
