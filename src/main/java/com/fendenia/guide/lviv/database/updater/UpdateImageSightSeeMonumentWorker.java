/*
 * Downloads the images for category code 7 and, only on a successful result, saves the inherited
 * version under image_sight_see_monument_version before the caller is told. The wrapper callback
 * fixes that order, so the preference is updated before the caller's callback runs.
 */
package com.fendenia.guide.lviv.database.updater;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import app.data.callbacks.VisitedCallback;

import com.fendenia.guide.lviv.App;

public class UpdateImageSightSeeMonumentWorker extends UpdateImageSightBaseWorker {

    public UpdateImageSightSeeMonumentWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public void runUpdate(VisitedCallback callback) {
        VisitedCallback monumentCallback = new VisitedCallback() {
            @Override
            public void onDownloadFinished(boolean done) {
                // On false the previous stored version is kept; apply() changes the in-memory
                // value immediately and persists it asynchronously.
                if (done) {
                    ((App) getApplicationContext()).getSettings().preferences.edit()
                            .putLong("image_sight_see_monument_version", version).apply();
                }
                callback.onDownloadFinished(done);
            }
        };
        // downloadCategory runs only if ensureSightDirectory returns true.
        if (imageStore.paths.ensureSightDirectory()) {
            imageStore.downloadCategory((byte) 7, monumentCallback);
        } else {
            // Without the sight directory the caller still receives false, and nothing is saved.
            monumentCallback.onDownloadFinished(false);
        }
    }
}
