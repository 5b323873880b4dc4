/*
 * Shared doWork for the sight image workers. After a subclass's runUpdate reports success, it
 * reads seven per-category sight image versions from preferences. If all of them equal this
 * worker's version, it also writes that version as "image_sight_version". The worker returns
 * success either way. A false report or an interrupt gives failure.
 */
package com.fendenia.guide.lviv.database.updater;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.fendenia.guide.lviv.App;

import app.storage.SettingsStore;

import java.util.concurrent.CountDownLatch;

public abstract class UpdateImageSightBaseWorker extends UpdateImageBaseWorker {
    public UpdateImageSightBaseWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Result[] result = {Result.retry()};
        CountDownLatch countDownLatch = new CountDownLatch(1);

        // Subclass callbacks apply their own category key before calling this listener.
        // SharedPreferences applies changes in memory at once, so the reads below already include
        // the current category.
        runUpdate(isSuccess -> {
            if (isSuccess) {
                SettingsStore settings = ((App) getApplicationContext()).getSettings();

                // Missing keys read as 0, so a category that has never finished counts as out of
                // date unless version is also 0.
                long buyVersion = settings.preferences.getLong("image_sight_buy_version", 0L);
                long funVersion = settings.preferences.getLong("image_sight_fun_version", 0L);
                long seeBuildingVersion = settings.preferences.getLong("image_sight_see_building_version", 0L);
                long seeEntertainmentVersion = settings.preferences.getLong("image_sight_see_entertainment_version", 0L);
                long seeMonumentVersion = settings.preferences.getLong("image_sight_see_monument_version", 0L);
                long seeOtherVersion = settings.preferences.getLong("image_sight_see_other_version", 0L);
                long seeOutdoorsVersion = settings.preferences.getLong("image_sight_see_outdoors_version", 0L);

                // The overall sight version is stored only when every sight category is up to date
                boolean allCategoriesCurrent = buyVersion == version && funVersion == version && seeBuildingVersion == version && seeEntertainmentVersion == version;
                // Example: with version 5, six categories at 5 and outdoors at 4, the result is
                // false and image_sight_version keeps its old value.
                allCategoriesCurrent = allCategoriesCurrent && seeMonumentVersion == version && seeOtherVersion == version && seeOutdoorsVersion == version;

                if(allCategoriesCurrent) {
                    settings.preferences.edit().putLong("image_sight_version", version).apply();
                }

                // Success does not depend on the overall check, because only this category's
                // download is judged.
                result[0] = Result.success();
            }
            else result[0] = Result.failure();
            countDownLatch.countDown();
        });

        try {
            // Waits without a timeout for the subclass to report.
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            result[0] = Result.failure();
            countDownLatch.countDown();
        }

        return result[0];
    }
}
