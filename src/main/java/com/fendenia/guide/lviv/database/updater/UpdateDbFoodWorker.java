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
import guide.shared.core.lib.contract.callback.FoodCallback;
import guide.shared.core.lib.data.Settings;
import guide.shared.core.lib.data.local.LocalRepository;
import guide.shared.core.lib.data.local.SaveFoodTask;
import guide.shared.core.lib.data.remote.FoodResultHandler;
import app.model.Dish;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Refreshes dishes for the content language. "database_food_version" is recorded only after they
 * are saved locally.
 */
public class UpdateDbFoodWorker extends UpdateDbBaseWorker {
    public UpdateDbFoodWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public void runUpdate(FavoriteChangeListener listener) {
        FoodCallback foodCallback = new FoodCallback() {
            @Override
            public void onDishesLoaded(ArrayList<Dish> dishes) {
                // The app repository must be a LocalRepository, or this cast throws
                // ClassCastException.
                LocalRepository localRepository = (LocalRepository) repository;
                FutureTask task = new FutureTask<>(new SaveFoodTask(localRepository, dishes));
                localRepository.executors.background.submit(task);
                // Wait until the dishes are saved before reading the result
                while (!task.isDone()) {}
                try {
                    // The version is written only on a successful save. A failed save keeps the
                    // old stored version.
                    boolean isSuccess = (Boolean) task.get();
                    if (isSuccess) {
                        Settings settings = ((App) getApplicationContext()).getSettings();
                        SharedPreferences.Editor editor = settings.preferences.edit();
                        editor.putLong("database_food_version", version);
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

        // The query path is "data", then the content language, then "food". Results go to
        // FoodResultHandler.
        h_2<q> queryTask = database.firestore.a("data").c(database.language).a("food").a();
        queryTask.d(j_2.a, new FoodResultHandler(database, foodCallback));
    }
}
