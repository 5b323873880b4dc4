package app.data.callbacks;

public interface VisitedCallback {
    /**
     * Receives whether the download succeeded.
     */
    void onDownloadFinished(boolean isSuccess);
}
