package app.data.callbacks;

public interface FavoriteCallback {
    /**
     * Receives whether the update succeeded.
     */
    void onUpdateFinished(boolean isSuccess);
}
