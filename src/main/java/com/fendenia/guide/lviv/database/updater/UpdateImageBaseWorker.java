package com.fendenia.guide.lviv.database.updater;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.fendenia.guide.lviv.App;

import guide.shared.core.lib.contract.callback.VisitedChangeListener;
import guide.shared.core.lib.data.remote.ImagePaths;
import guide.shared.core.lib.data.remote.ImageStore;

import java.util.concurrent.CountDownLatch;

/**
 * Base for workers that download one image category. As in UpdateDbBaseWorker, doWork blocks until
 * runUpdate reports.
 */
public abstract class UpdateImageBaseWorker extends Worker {
    public final long version;
    public final ImageStore imageStore;

    public UpdateImageBaseWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);

        // ImagePaths and ImageStore are shared. The first worker fixes the images directory, and
        // later workers reuse it.
        String imagesDir = ((App) getApplicationContext()).getImagesDir();
        ImagePaths paths;
        synchronized (ImagePaths.class) {
            if (ImagePaths.instance == null) {
                synchronized (ImagePaths.class) {
                    if (ImagePaths.instance == null) {
                        ImagePaths.instance = new ImagePaths(imagesDir);
                    }
                }
            }
            paths = ImagePaths.instance;
        }
        // The store is built from the same ImagePaths instance obtained above, so both share one
        // root directory.
        ImageStore store;
        synchronized (ImageStore.class) {
            if (ImageStore.instance == null) {
                synchronized (ImageStore.class) {
                    if (ImageStore.instance == null) {
                        ImageStore.instance = new ImageStore(paths);
                    }
                }
            }
            store = ImageStore.instance;
        }
        imageStore = store;

        // A missing or non-Long "VERSION" input gives version 0.
        Object versionObj = getInputData().getKeyValueMap().get("VERSION");
        version = (versionObj instanceof Long) ? (long) versionObj : 0;
    }

    @NonNull
    @Override
    public Result doWork() {
        // The callback overwrites this before releasing the latch. An interrupted wait counts as
        // failure.
        Result[] result = {Result.retry()};
        CountDownLatch countDownLatch = new CountDownLatch(1);

        runUpdate(isSuccess -> {
            if (isSuccess) result[0] = Result.success();
            else result[0] = Result.failure();
            countDownLatch.countDown();
        });

        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            result[0] = Result.failure();
            countDownLatch.countDown();
        }

        return result[0];
    }

    /**
     * Implementations must call the listener, because doWork waits for it with no timeout.
     */
    abstract public void runUpdate(VisitedChangeListener listener);
}
