/*
 * Base for WorkManager workers that refresh one section of the local database from Firestore. The
 * constructor gets the app repository, picks a content language, gets the shared FirestoreHolder
 * and reads the "VERSION" input. doWork starts the subclass's asynchronous runUpdate and then
 * blocks the worker thread on a latch. When the FavoriteCallback reports, true becomes success and
 * false becomes failure.
 */
package com.fendenia.guide.lviv.database.updater;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.util.AppHelpers;

import com.fendenia.guide.lviv.App;
import com.fendenia.guide.lviv.R;

import app.data.callbacks.FavoriteCallback;
import app.data.remote.FirestoreHolder;
import app.model.contracts.PlaceMarker;

import java.util.Locale;
import java.util.concurrent.CountDownLatch;

public abstract class UpdateDbBaseWorker extends Worker {
    /**
     * Data version taken from the input data. Subclasses store it in preferences only after a
     * successful save.
     */
    public final long version;
    public final FirestoreHolder database;
    public final PlaceMarker repository;

    public UpdateDbBaseWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);

        repository = ((App) getApplicationContext()).getRepository();

        String packageName = AppHelpers.packageName();
        String language = Locale.getDefault().getLanguage();
        String[] languages = App.instance.getResources().getStringArray(R.array.languages);
        boolean isOurLanguage = false;
        // Exact, case-sensitive match against the bundled list. For example, a device language
        // "de" with no "de" entry in R.array.languages falls back to "ru".
        for (String other : languages) {
            if (other.equals(language)) {
                isOurLanguage = true;
                break;
            }
        }
        if (!isOurLanguage) {
            language = "ru";
        }
        // Only the first worker creates the shared FirestoreHolder. Later workers reuse its package
        // name and language even if the locale has since changed.
        if (FirestoreHolder.instance == null) {
            synchronized (FirestoreHolder.class) {
                if (FirestoreHolder.instance == null) {
                    FirestoreHolder.instance = new FirestoreHolder(packageName, language);
                }
            }
        }
        database = FirestoreHolder.instance;

        // Only a Long is accepted, so an Integer or String stored under "VERSION" gives 0, as does
        // a missing key.
        Object versionObj = getInputData().getKeyValueMap().get("VERSION");
        version = (versionObj instanceof Long) ? (long) versionObj : 0;
    }

    @NonNull
    @Override
    public Result doWork() {
        // The one-element array lets the lambda write the outcome. The retry value is overwritten
        // before the latch opens.
        Result[] result = {Result.retry()};
        CountDownLatch countDownLatch = new CountDownLatch(1);

        runUpdate(isSuccess -> {
            if (isSuccess) result[0] = Result.success();
            else result[0] = Result.failure();
            countDownLatch.countDown();
        });

        try {
            // Waits with no timeout until runUpdate's callback counts the latch down.
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            result[0] = Result.failure();
            countDownLatch.countDown();
        }

        return result[0];
    }

    /**
     * Implementations must eventually call listener.onUpdateFinished, because doWork blocks until
     * they do.
     */
    abstract public void runUpdate(FavoriteCallback listener);
}
