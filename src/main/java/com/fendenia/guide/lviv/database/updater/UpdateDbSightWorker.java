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
import guide.shared.core.lib.contract.callback.VenueCallback;
import guide.shared.core.lib.data.Settings;
import guide.shared.core.lib.data.local.LocalRepository;
import guide.shared.core.lib.data.local.SaveVenuesTask;
import guide.shared.core.lib.data.remote.VenueResultHandler;
import app.model.Venue;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Refreshes sight venues for the content language. "database_sight_version" is recorded only after
 * they are saved locally.
 */
public class UpdateDbSightWorker extends UpdateDbBaseWorker {
    public UpdateDbSightWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public void runUpdate(FavoriteChangeListener listener) {
        VenueCallback venueListener = new VenueCallback() {
            @Override
            public void onVenuesLoaded(ArrayList<Venue> venues) {
                // The app repository must be a LocalRepository, or this cast throws
                // ClassCastException.
                LocalRepository localRepository = (LocalRepository) repository;
                FutureTask task = new FutureTask<>(new SaveVenuesTask(localRepository, venues));
                localRepository.executors.background.submit(task);
                // Wait until the venues are saved before reading the result
                while (!task.isDone()) {}
                try {
                    // The version is written only on a successful save. A failed save keeps the
                    // old stored version.
                    boolean isSuccess = (Boolean) task.get();
                    if (isSuccess) {
                        Settings settings = ((App) getApplicationContext()).getSettings();
                        SharedPreferences.Editor editor = settings.preferences.edit();
                        editor.putLong("database_sight_version", version);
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

        // The query path is "data", then the content language, then "sight". Results go to
        // VenueResultHandler.
        h_2<q> queryTask = database.firestore.a("data").c(database.language).a("sight").a();
        queryTask.d(j_2.a, new VenueResultHandler(database, venueListener));
    }
}
