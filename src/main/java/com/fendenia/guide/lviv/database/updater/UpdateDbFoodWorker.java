/*
 * Refreshes the local food data. runUpdate queries the language-specific "food" Firestore
 * collection and hands the completed query to EateryListener together with foodCallback.
 * onDishesLoaded saves the dishes through a FoodLoader run on the repository's executor. If that
 * save returns true, the worker's version is stored under "database_food_version". The outcome is
 * passed to the FavoriteCallback given by UpdateDbBaseWorker.doWork.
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
import app.data.callbacks.DishesCallback;
import app.storage.SettingsStore;
import app.data.db.SightLocalDataSource;
import app.data.db.FoodLoader;
import app.data.remote.EateryListener;
import app.model.Dish;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class UpdateDbFoodWorker extends UpdateDbBaseWorker {
    public UpdateDbFoodWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public void runUpdate(FavoriteCallback listener) {
        DishesCallback foodCallback = new DishesCallback() {
            @Override
            public void onDishesLoaded(ArrayList<Dish> dishes) {
                // The app repository must be a SightLocalDataSource, or this cast throws
                // ClassCastException.
                SightLocalDataSource localRepository = (SightLocalDataSource) repository;
                // The FoodLoader does the write on the repository's executor. Its Boolean result
                // is read below as the save outcome.
                FutureTask task = new FutureTask<>(new FoodLoader(localRepository, dishes));
                localRepository.executor.executor.submit(task);
                // Wait until the dishes are saved before reading the result
                while (!task.isDone()) {}
                try {
                    // Returns immediately because the task is done. A failure inside FoodLoader
                    // arrives as ExecutionException and is reported as false.
                    boolean isSuccess = (Boolean) task.get();
                    if (isSuccess) {
                        SettingsStore settings = ((App) getApplicationContext()).getSettings();
                        SharedPreferences.Editor editor = settings.preferences.edit();
                        // Only a successful save advances the stored food version. Otherwise the
                        // old value stays.
                        editor.putLong("database_food_version", version);
                        editor.apply();
                    }
                    // This call opens the latch that doWork is waiting on.
                    listener.onUpdateFinished(isSuccess);
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                    listener.onUpdateFinished(false);
                }
            }

            @Override
            public void onError(String message) {
                // Any query or parsing error reported here ends the worker with failure, and no
                // version is written.
                listener.onUpdateFinished(false);
            }
        };

        // The query path is "data", then the content language, then "food". Results go to
        // EateryListener.
        Task<QuerySnapshot> queryTask = database.firestore.collection("data").document(database.language).collection("food").get();
        // Runs the completion listener on the main thread, while doWork keeps the worker thread
        // waiting.
        queryTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new EateryListener(database, foodCallback));
    }
}
