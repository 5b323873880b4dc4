package com.fendenia.guide.lviv.database.updater;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import app.data.callbacks.VisitedCallback;
import app.shared.util.prefs.PrefsHelper;

import com.fendenia.guide.lviv.App;

public class UpdateImageSightSeeOutdoorsWorkers extends UpdateImageSightBaseWorker {

    public UpdateImageSightSeeOutdoorsWorkers(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public void runUpdate(VisitedCallback callback) {
        // The outdoors version key is written only on success, so a failed download leaves the
        // stored value unchanged.
        VisitedCallback visitedCallback = new VisitedCallback() {
            @Override
            public void onVisitedChanged(boolean done) {
                if (done) {
                    PrefsHelper.putLong(((App) getApplicationContext()).getSettings().preferences,
                            "image_sight_see_outdoors_version", version);
                }
                callback.onVisitedChanged(done);
            }
        };
        if (imageStore.network.isAvailable()) {
            imageStore.download((byte) 9, visitedCallback);
        } else {
            // When offline the caller still receives false, and nothing is saved.
            visitedCallback.onVisitedChanged(false);
        }
    }
}
