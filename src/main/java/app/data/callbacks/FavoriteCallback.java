package app.data.callbacks;

public interface FavoriteCallback {
    /**
     * Receives the favorite state as it stands after the change.
     */
    void onUpdateFinished(boolean isSuccess);
}
