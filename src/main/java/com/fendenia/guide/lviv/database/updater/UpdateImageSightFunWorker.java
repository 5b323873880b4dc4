/*
 * Downloads one sight image category. Once ensureSightDirectory succeeds, it requests category
 * code 4. On success it stores the version under "image_sight_fun_version" before notifying
 * UpdateImageSightBaseWorker.doWork, which then checks whether every sight category matches.
 */
package com.fendenia.guide.lviv.database.updater;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.fendenia.guide.lviv.App;

import app.data.callbacks.VisitedCallback;
import app.storage.SettingsStore;

public class UpdateImageSightFunWorker extends UpdateImageSightBaseWorker {
    public UpdateImageSightFunWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public void runUpdate(VisitedCallback listener) {
        VisitedCallback funCallback = new VisitedCallback() {
            @Override
            public void onDownloadFinished(boolean isSuccess) {
                if (isSuccess) {
                    SettingsStore settings = ((App) getApplicationContext()).getSettings();
                    // Stored before the listener runs, so the base class's comparison includes
                    // this category.
                    settings.preferences.edit().putLong("image_sight_fun_version", version).apply();
                }
                listener.onDownloadFinished(isSuccess);
            }
        };

        if (imageStore.paths.ensureSightDirectory()) {
            // funCallback is passed so the version write happens before doWork is released.
            imageStore.downloadCategory((byte) 4, funCallback);
        }
        else {
            // Without the sight folder the worker reports false directly, and no key changes.
            listener.onDownloadFinished(false);
        }
    }
}
