package com.fendenia.guide.lviv.database.updater;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.fendenia.guide.lviv.App;

import guide.shared.core.lib.contract.callback.VisitedChangeListener;
import guide.shared.core.lib.data.Settings;
import guide.shared.core.lib.data.remote.ImagePaths;

import java.io.File;

/**
 * Downloads guidebook images. It stores "image_guidebook_version" only after a successful
 * download.
 */
public class UpdateImageGuidebookWorker extends UpdateImageBaseWorker {
    public UpdateImageGuidebookWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public void runUpdate(VisitedChangeListener listener) {
        VisitedChangeListener guidebookCallback = new VisitedChangeListener() {
            @Override
            public void onVisitedChanged(boolean isSuccess) {
                if (isSuccess) {
                    Settings settings = ((App) getApplicationContext()).getSettings();
                    settings.preferences.edit().putLong("image_guidebook_version", version).apply();
                }
                listener.onVisitedChanged(isSuccess);
            }
        };

        // The "guidebooks" folder under the images root must exist first. If it cannot be ensured,
        // nothing is downloaded and the stored version is unchanged.
        ImagePaths paths = imageStore.paths;
        if (paths.ensureDirectory(new File(paths.rootDir.concat(File.separator).concat("guidebooks")))) {
            imageStore.downloadCategory((byte) 0, guidebookCallback);
        } else {
            guidebookCallback.onVisitedChanged(false);
        }
    }
}
