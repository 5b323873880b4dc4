package com.fendenia.guide.lviv.database.updater;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import c.b.b.b.o.h_2;
import c.b.b.b.o.j_2;
import c.b.d.n.q;

import com.fendenia.guide.lviv.App;

import guide.shared.core.lib.contract.callback.EatSleepCallback;
import guide.shared.core.lib.contract.callback.FavoriteChangeListener;
import guide.shared.core.lib.data.Settings;
import guide.shared.core.lib.data.local.LocalRepository;
import guide.shared.core.lib.data.local.SaveEatSleepTask;
import guide.shared.core.lib.data.remote.EatSleepResultHandler;
import guide.shared.core.lib.model.EatSleepPlace;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Refreshes eat/sleep places for the content language. The version is recorded only after they are
 * saved locally.
 */
public class UpdateDbEatWorker extends UpdateDbBaseWorker {
    public UpdateDbEatWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public void runUpdate(FavoriteChangeListener listener) {
        EatSleepCallback eatCallback = new EatSleepCallback() {
            @Override
            public void onItemsLoaded(ArrayList<EatSleepPlace> items) {
                // The app repository must be a LocalRepository, or this cast throws
                // ClassCastException.
                LocalRepository localRepository = (LocalRepository) repository;
                FutureTask task = new FutureTask<>(new SaveEatSleepTask(localRepository, items));
                localRepository.executors.background.submit(task);
                // Wait until the items are saved before reading the result
                while (!task.isDone()) {}
                try {
                    // The version key is written only after a successful save. A failed save
                    // leaves the previously stored version in place.
                    boolean isSuccess = (Boolean) task.get();
                    if (isSuccess) {
                        Settings settings = ((App) getApplicationContext()).getSettings();
                        SharedPreferences.Editor editor = settings.preferences.edit();
                        editor.putLong("database_eat_sleep_version", version);
                        editor.apply();
                    }
                    // Reporting the result, whether true or false, is what releases doWork.
                    listener.onFavoriteChanged(isSuccess);
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                    listener.onFavoriteChanged(false);
                }
            }

            @Override
            public void onError(String message) {
                // Load errors count as failure. The message is not used.
                listener.onFavoriteChanged(false);
            }
        };

        // The query path is "data", then the content language, then "eat_sleep". Results go to
        // EatSleepResultHandler.
        h_2<q> queryTask = database.firestore.a("data").c(database.language).a("eat_sleep").a();
        queryTask.d(j_2.a, new EatSleepResultHandler(database, eatCallback));
    }
}
