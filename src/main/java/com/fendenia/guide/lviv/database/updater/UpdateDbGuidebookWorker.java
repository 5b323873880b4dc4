package com.fendenia.guide.lviv.database.updater;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import c.b.b.b.o.h_2;
import c.b.b.b.o.j_2;
import c.b.d.n.q;

import com.fendenia.guide.lviv.App;

import guide.shared.core.lib.contract.callback.FavoriteChangeListener;
import guide.shared.core.lib.contract.callback.GuidebookCallback;
import guide.shared.core.lib.data.Settings;
import guide.shared.core.lib.data.local.LocalRepository;
import guide.shared.core.lib.data.local.SaveGuidebooksTask;
import guide.shared.core.lib.data.remote.GuidebookResultHandler;
import guide.shared.core.lib.model.GuidebookCategory;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Refreshes guidebook categories. "database_guidebook_version" is recorded only after they are
 * saved locally.
 */
public class UpdateDbGuidebookWorker extends UpdateDbBaseWorker {
    public UpdateDbGuidebookWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public void runUpdate(FavoriteChangeListener listener) {
        GuidebookCallback guidebookListener = new GuidebookCallback() {
            @Override
            public void onCategoriesLoaded(ArrayList<GuidebookCategory> categories) {
                // The app repository must be a LocalRepository, or this cast throws
                // ClassCastException.
                LocalRepository localRepository = (LocalRepository) repository;
                FutureTask task = new FutureTask<>(new SaveGuidebooksTask(localRepository, categories));
                localRepository.executors.background.submit(task);
                // Wait until the categories are saved before reading the result
                while (!task.isDone()) {}
                try {
                    // The version is written only on a successful save. A failed save keeps the
                    // old stored version.
                    boolean isSuccess = (Boolean) task.get();
                    if (isSuccess) {
                        Settings settings = ((App) getApplicationContext()).getSettings();
                        SharedPreferences.Editor editor = settings.preferences.edit();
                        editor.putLong("database_guidebook_version", version);
                        editor.apply();
                    }
                    // Reporting the result, whether true or false, is what releases doWork.
                    listener.onFavoriteChanged(isSuccess);
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                    listener.onFavoriteChanged(false);
                }
            }
        };

        // Unlike the other data workers, this query does not use database.language, so every
        // locale reads the same "guidebooks".
        h_2<q> queryTask = database.firestore.a("guidebooks").a();
        queryTask.d(j_2.a, new GuidebookResultHandler(database, guidebookListener));
    }
}
