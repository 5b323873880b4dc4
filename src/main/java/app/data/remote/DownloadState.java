package app.data.remote;

import app.data.callbacks.ItemMarker;
import app.data.callbacks.VisitedCallback;

// Carries the category being downloaded and the callback to notify once it is done
class DownloadState implements ItemMarker {
    final GuideDownloader downloader;
    final VisitedCallback callback;
    /**
     * Same byte codes as downloadCategory: 0 to 9 select a remote folder and a local folder.
     */
    final byte category;

    DownloadState(GuideDownloader downloader, VisitedCallback callback, byte category) {
        this.downloader = downloader;
        this.callback = callback;
        this.category = category;
    }
}
