package app.presentation.callbacks;

public interface PositionListener {
    /**
     * Receives the id of the drawer menu item that was picked.
     */
    void onDrawerItemSelected(int itemId);
}
