package app.data.remote;

import app.data.callbacks.ItemMarker;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Reports false when listing fails. The state must be a DownloadState, or the cast throws.
 */
public class DownloadFailureListener implements OnFailureListener {
    public final ItemMarker downloadState;

    public DownloadFailureListener(GuideDownloader downloader, ItemMarker downloadState) {
        this.downloadState = downloadState;
    }

    @Override
    public void onFailure(Exception e) {
        e.printStackTrace();
        ((DownloadState) downloadState).callback.onDownloadFinished(false);
    }
}
