/*
 * Refreshes the local sight data. runUpdate queries the language-specific "sight" Firestore
 * collection and hands the completed query to SightListener together with venueListener.
 * onVenuesLoaded saves the venues through a SightsUpdateTask on the repository's executor. If that
 * returns true, the version is stored under "database_sight_version". In every case the outcome
 * goes to the FavoriteCallback supplied by UpdateDbBaseWorker.doWork.
 */
package com.fendenia.guide.lviv.database.updater;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.QuerySnapshot;

import com.fendenia.guide.lviv.App;

import app.data.callbacks.FavoriteCallback;
import app.data.callbacks.VenuesCallback;
import app.storage.SettingsStore;
import app.data.db.SightLocalDataSource;
import app.data.db.SightsUpdateTask;
import app.data.remote.SightListener;
import app.model.Venue;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class UpdateDbSightWorker extends UpdateDbBaseWorker {
    public UpdateDbSightWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public void runUpdate(FavoriteCallback listener) {
        VenuesCallback venueListener = new VenuesCallback() {
            @Override
            public void onVenuesLoaded(ArrayList<Venue> venues) {
                // The app repository must be a SightLocalDataSource, or this cast throws
                // ClassCastException.
                SightLocalDataSource localRepository = (SightLocalDataSource) repository;
                // SightsUpdateTask performs the write on the repository's executor. Its Boolean
                // result is read as the save outcome.
                FutureTask task = new FutureTask<>(new SightsUpdateTask(localRepository, venues));
                localRepository.executor.executor.submit(task);
                // Wait until the venues are saved before reading the result
                while (!task.isDone()) {}
                try {
                    // The task is complete here, so get() does not block. An exception from the
                    // task is reported as false.
                    boolean isSuccess = (Boolean) task.get();
                    if (isSuccess) {
                        SettingsStore settings = ((App) getApplicationContext()).getSettings();
                        SharedPreferences.Editor editor = settings.preferences.edit();
                        // Stored only after a successful save, which leaves the previous sight
                        // version in place on failure.
                        editor.putLong("database_sight_version", version);
                        editor.apply();
                    }
                    // Releases the latch in UpdateDbBaseWorker.doWork.
                    listener.onUpdateFinished(isSuccess);
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                    listener.onUpdateFinished(false);
                }
            }

            @Override
            public void onError(String message) {
                // Errors end the worker with failure, and the version is not touched.
                listener.onUpdateFinished(false);
            }
        };

        // The query path is "data", then the content language, then "sight". Results go to
        // SightListener.
        Task<QuerySnapshot> queryTask = database.firestore.collection("data").document(database.language).collection("sight").get();
        // The completion listener runs on the main thread, apart from the blocked worker thread.
        queryTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new SightListener(database, venueListener));
    }
}
