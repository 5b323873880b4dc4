package com.fendenia.guide.lviv.database.updater;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import app.data.callbacks.VisitedCallback;
import app.shared.util.prefs.PrefsHelper;

import com.fendenia.guide.lviv.App;

public class UpdateImageSightSeeOtherWorker extends UpdateImageSightBaseWorker {

    public UpdateImageSightSeeOtherWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public void runUpdate(VisitedCallback callback) {
        // The version is recorded only when done is true, so a failed run keeps the old stored
        // version.
        VisitedCallback visitedCallback = new VisitedCallback() {
            @Override
            public void onVisitedChanged(boolean done) {
                if (done) {
                    PrefsHelper.putLong(((App) getApplicationContext()).getSettings().preferences,
                            "image_sight_see_other_version", version);
                }
                callback.onVisitedChanged(done);
            }
        };
        if (imageStore.network.isAvailable()) {
            imageStore.download((byte) 8, visitedCallback);
        } else {
            // Without network the caller still gets false, and no version is written.
            visitedCallback.onVisitedChanged(false);
        }
    }
}
