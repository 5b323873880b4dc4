/*
 * Downloads the guidebook image set. runUpdate ensures a "guidebooks" folder under the images
 * root, requests category code 0 from the shared downloader, and on success stores the version
 * under "image_guidebook_version" before forwarding the result to doWork's listener.
 */
package com.fendenia.guide.lviv.database.updater;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.fendenia.guide.lviv.App;

import app.data.callbacks.VisitedCallback;
import app.storage.SettingsStore;
import app.data.remote.SightDirectory;

import java.io.File;

public class UpdateImageGuidebookWorker extends UpdateImageBaseWorker {
    public UpdateImageGuidebookWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public void runUpdate(VisitedCallback listener) {
        VisitedCallback guidebookCallback = new VisitedCallback() {
            @Override
            public void onDownloadFinished(boolean isSuccess) {
                if (isSuccess) {
                    SettingsStore settings = ((App) getApplicationContext()).getSettings();
                    settings.preferences.edit().putLong("image_guidebook_version", version).apply();
                }
                // Forwarding the result releases the latch in UpdateImageBaseWorker.doWork.
                listener.onDownloadFinished(isSuccess);
            }
        };

        SightDirectory paths = imageStore.paths;
        // The path is basePath, the separator and "guidebooks". For example, "/x/images" gives
        // "/x/images/guidebooks". Without that folder nothing is downloaded.
        if (paths.ensureDirectory(new File(paths.basePath.concat(File.separator).concat("guidebooks")))) {
            imageStore.downloadCategory((byte) 0, guidebookCallback);
        } else {
            // Failure goes through guidebookCallback, so the version key stays unchanged and
            // doWork ends.
            guidebookCallback.onDownloadFinished(false);
        }
    }
}
