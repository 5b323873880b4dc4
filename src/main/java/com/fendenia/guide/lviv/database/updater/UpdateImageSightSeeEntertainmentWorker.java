/*
 * Downloads the images for category code 6 and, only when the download reports success, stores the
 * inherited version under image_sight_see_entertainment_version before passing the result on.
 * Because the wrapping callback writes the preference first, the caller's callback never sees true
 * before the version is recorded.
 */
package com.fendenia.guide.lviv.database.updater;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import app.data.callbacks.VisitedCallback;

import com.fendenia.guide.lviv.App;

public class UpdateImageSightSeeEntertainmentWorker extends UpdateImageSightBaseWorker {

    public UpdateImageSightSeeEntertainmentWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public void runUpdate(VisitedCallback callback) {
        VisitedCallback entertainmentCallback = new VisitedCallback() {
            @Override
            public void onDownloadFinished(boolean done) {
                // A failed download leaves the stored version as it was; apply() updates the
                // in-memory preferences at once and writes to disk in the background.
                if (done) {
                    ((App) getApplicationContext()).getSettings().preferences.edit()
                            .putLong("image_sight_see_entertainment_version", version).apply();
                }
                callback.onDownloadFinished(done);
            }
        };
        // The download is started only when ensureSightDirectory returns true.
        if (imageStore.paths.ensureSightDirectory()) {
            imageStore.downloadCategory((byte) 6, entertainmentCallback);
        } else {
            // Without the sight directory the caller still gets false, and no version is written.
            entertainmentCallback.onDownloadFinished(false);
        }
    }
}
