package app.data.remote;

import app.data.callbacks.ItemMarker;

/**
 * Reports false when listing fails. The callback must be a DownloadState, or the cast throws.
 */
public class DownloadFailureListener implements c.b.b.b.o.e_2 {
    public final ItemMarker callback;

    public DownloadFailureListener(GuideDownloader downloader, ItemMarker callback) {
        this.callback = callback;
    }

    @Override
    public void d(Exception e) {
        e.printStackTrace();
        e.getMessage();
        ((DownloadState) callback).visitedCallback.onVisitedChanged(false);
    }
}
