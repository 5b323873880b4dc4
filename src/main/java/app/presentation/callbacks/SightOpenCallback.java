package app.presentation.callbacks;

public interface SightOpenCallback {
    /**
     * Opens the sight that the implementer holds.
     */
    void openSight();
}
