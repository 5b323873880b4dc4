package app.data.callbacks;

public interface VisitedCallback {
    /**
     * Receives the visited state as it stands after the change.
     */
    void onDownloadFinished(boolean isSuccess);
}
