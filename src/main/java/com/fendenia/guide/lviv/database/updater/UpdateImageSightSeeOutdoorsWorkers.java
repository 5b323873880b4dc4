/*
 * Downloads the images for category code 9 and, only if that succeeds, records the inherited
 * version under image_sight_see_outdoors_version before reporting to the caller. Wrapping the
 * caller's callback guarantees the version is written before the caller learns of a success.
 */
package com.fendenia.guide.lviv.database.updater;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import app.data.callbacks.VisitedCallback;

import com.fendenia.guide.lviv.App;

public class UpdateImageSightSeeOutdoorsWorkers extends UpdateImageSightBaseWorker {

    public UpdateImageSightSeeOutdoorsWorkers(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public void runUpdate(VisitedCallback callback) {
        VisitedCallback outdoorsCallback = new VisitedCallback() {
            @Override
            public void onDownloadFinished(boolean done) {
                // On false no version is written, so the earlier value remains; apply() commits in
                // memory at once and to disk asynchronously.
                if (done) {
                    ((App) getApplicationContext()).getSettings().preferences.edit()
                            .putLong("image_sight_see_outdoors_version", version).apply();
                }
                callback.onDownloadFinished(done);
            }
        };
        // The download is attempted only when ensureSightDirectory returns true.
        if (imageStore.paths.ensureSightDirectory()) {
            imageStore.downloadCategory((byte) 9, outdoorsCallback);
        } else {
            // Without the sight directory the caller still receives false, and nothing is saved.
            outdoorsCallback.onDownloadFinished(false);
        }
    }
}
