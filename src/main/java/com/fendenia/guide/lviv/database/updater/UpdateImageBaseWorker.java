/*
 * Base for workers that download image sets. The constructor gets the shared SightDirectory,
 * rooted at the app's images directory, and the shared GuideDownloader built on it, then reads the
 * "VERSION" input. doWork calls the subclass's runUpdate and blocks on a latch until the
 * VisitedCallback reports. True gives success, and false or an interrupt gives failure.
 */
package com.fendenia.guide.lviv.database.updater;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.fendenia.guide.lviv.App;

import app.data.callbacks.VisitedCallback;
import app.data.remote.GuideDownloader;
import app.data.remote.SightDirectory;

import java.util.concurrent.CountDownLatch;

public abstract class UpdateImageBaseWorker extends Worker {
    public final long version;
    /**
     * Shared downloader. Subclasses use its paths to prepare target folders and call
     * downloadCategory.
     */
    public final GuideDownloader imageStore;

    public UpdateImageBaseWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);

        // SightDirectory and GuideDownloader are shared. The first worker fixes the images directory, and
        // later workers reuse it.
        String imagesDir = ((App) getApplicationContext()).getImagesDir();
        SightDirectory paths;
        synchronized (SightDirectory.class) {
            if (SightDirectory.instance == null) {
                synchronized (SightDirectory.class) {
                    if (SightDirectory.instance == null) {
                        SightDirectory.instance = new SightDirectory(imagesDir);
                    }
                }
            }
            paths = SightDirectory.instance;
        }
        // The store is built from the same SightDirectory instance obtained above, so both share one
        // root directory.
        GuideDownloader store;
        synchronized (GuideDownloader.class) {
            if (GuideDownloader.instance == null) {
                synchronized (GuideDownloader.class) {
                    if (GuideDownloader.instance == null) {
                        // Built from paths, the directory instance obtained under the lock above.
                        GuideDownloader.instance = new GuideDownloader(paths);
                    }
                }
            }
            store = GuideDownloader.instance;
        }
        imageStore = store;

        Object versionObj = getInputData().getKeyValueMap().get("VERSION");
        // Missing or non-Long input gives 0, and subclasses store that value as-is on success.
        version = (versionObj instanceof Long) ? (long) versionObj : 0;
    }

    @NonNull
    @Override
    public Result doWork() {
        Result[] result = {Result.retry()};
        CountDownLatch countDownLatch = new CountDownLatch(1);

        // The callback may arrive on another thread, and the latch makes doWork wait for it.
        runUpdate(isSuccess -> {
            if (isSuccess) result[0] = Result.success();
            else result[0] = Result.failure();
            countDownLatch.countDown();
        });

        try {
            // No timeout: the worker thread stays here until the callback or an interrupt.
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            result[0] = Result.failure();
            countDownLatch.countDown();
        }

        return result[0];
    }

    /**
     * Implementations must eventually call listener.onDownloadFinished, or doWork keeps waiting.
     */
    abstract public void runUpdate(VisitedCallback listener);
}
