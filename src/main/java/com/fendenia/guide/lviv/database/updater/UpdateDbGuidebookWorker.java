/*
 * Refreshes the local guidebook data. runUpdate reads the top-level "guidebooks" Firestore
 * collection and hands the completed query to PartnerAppListener together with guidebookListener.
 * onCategoriesLoaded saves the categories through a SaveGuidebooksTask on the repository's
 * executor. If the save returns true, the version is stored under "database_guidebook_version".
 * Every path ends in one call to the FavoriteCallback from UpdateDbBaseWorker.doWork.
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
import app.data.callbacks.CategoriesCallback;
import app.storage.SettingsStore;
import app.data.db.SightLocalDataSource;
import app.data.db.SaveGuidebooksTask;
import app.data.remote.PartnerAppListener;
import app.model.Category;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class UpdateDbGuidebookWorker extends UpdateDbBaseWorker {
    public UpdateDbGuidebookWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public void runUpdate(FavoriteCallback listener) {
        CategoriesCallback guidebookListener = new CategoriesCallback() {
            @Override
            public void onCategoriesLoaded(ArrayList<Category> categories) {
                // The app repository must be a SightLocalDataSource, or this cast throws
                // ClassCastException.
                SightLocalDataSource localRepository = (SightLocalDataSource) repository;
                // The save runs on the repository's executor. Its Boolean result tells whether the
                // categories were stored.
                FutureTask task = new FutureTask<>(new SaveGuidebooksTask(localRepository, categories));
                localRepository.executor.executor.submit(task);
                // Wait until the categories are saved before reading the result
                while (!task.isDone()) {}
                try {
                    // get() returns at once since the task has finished. Exceptions from the save
                    // come back as ExecutionException.
                    boolean isSuccess = (Boolean) task.get();
                    if (isSuccess) {
                        SettingsStore settings = ((App) getApplicationContext()).getSettings();
                        SharedPreferences.Editor editor = settings.preferences.edit();
                        // Advanced only on success, so a failed save keeps the earlier guidebook
                        // version.
                        editor.putLong("database_guidebook_version", version);
                        editor.apply();
                    }
                    // Counts down the latch in doWork whatever the outcome.
                    listener.onUpdateFinished(isSuccess);
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                    listener.onUpdateFinished(false);
                }
            }

            @Override
            public void onError(String message) {
                // The message is ignored, and the worker finishes with failure.
                listener.onUpdateFinished(false);
            }
        };

        // Unlike the other database workers, this path has no language document. The language
        // chosen in UpdateDbBaseWorker therefore has no effect on this query.
        Task<QuerySnapshot> queryTask = database.firestore.collection("guidebooks").get();
        queryTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new PartnerAppListener(database, guidebookListener));
    }
}
