/*
 * Refreshes the local eat-and-sleep data. runUpdate queries the language-specific "eat_sleep"
 * Firestore collection and hands the completed query to SightPreviewListener together with
 * eatCallback. onItemsLoaded saves the items by running an EatAndSleepLoader on the repository's
 * executor. If the save succeeds, it records the worker's version under
 * "database_eat_sleep_version" and reports true. A load error, a failed save or an exception
 * reports false.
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

import app.data.callbacks.MenuItemsCallback;
import app.data.callbacks.FavoriteCallback;
import app.storage.SettingsStore;
import app.data.db.SightLocalDataSource;
import app.data.db.EatAndSleepLoader;
import app.data.remote.SightPreviewListener;
import app.model.MenuItem2;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class UpdateDbEatWorker extends UpdateDbBaseWorker {
    public UpdateDbEatWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public void runUpdate(FavoriteCallback listener) {
        MenuItemsCallback eatCallback = new MenuItemsCallback() {
            @Override
            public void onItemsLoaded(ArrayList<MenuItem2> items) {
                // The app repository must be a SightLocalDataSource, or this cast throws
                // ClassCastException.
                SightLocalDataSource localRepository = (SightLocalDataSource) repository;
                // The loader runs on the repository's executor, not on the calling thread. The
                // Boolean it returns is treated as the save result.
                FutureTask task = new FutureTask<>(new EatAndSleepLoader(localRepository, items));
                localRepository.executor.executor.submit(task);
                // Wait until the items are saved before reading the result
                while (!task.isDone()) {}
                try {
                    // The task is already done, so get() returns at once. An exception thrown
                    // inside the loader arrives here as ExecutionException.
                    boolean isSuccess = (Boolean) task.get();
                    if (isSuccess) {
                        SettingsStore settings = ((App) getApplicationContext()).getSettings();
                        SharedPreferences.Editor editor = settings.preferences.edit();
                        // Written only when the save succeeded, so a failed run leaves the
                        // previously stored version unchanged.
                        editor.putLong("database_eat_sleep_version", version);
                        editor.apply();
                    }
                    // Reports in both cases, which counts down the latch in
                    // UpdateDbBaseWorker.doWork.
                    listener.onUpdateFinished(isSuccess);
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                    listener.onUpdateFinished(false);
                }
            }

            @Override
            public void onError(String message) {
                // The error message is dropped, and the worker ends with failure.
                listener.onUpdateFinished(false);
            }
        };

        // The query path is "data", then the content language, then "eat_sleep". Results go to
        // SightPreviewListener.
        Task<QuerySnapshot> queryTask = database.firestore.collection("data").document(database.language).collection("eat_sleep").get();
        // The completion listener runs on the main thread, not on the worker thread that is
        // blocked in doWork.
        queryTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new SightPreviewListener(database, eatCallback));
    }
}
