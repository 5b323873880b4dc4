package app.guide.city.core.launch;

import com.fendenia.guide.lviv.R;
import com.fendenia.guide.lviv.activities.LaunchActivity;
import com.fendenia.guide.lviv.views.dialogs.TwoButtonsDialog;

import java.util.HashMap;

/**
 * Compares the eight remote versions (fetched Remote Config values under the same keys as the
 * stored versions) with the stored ones LaunchActivity read. It fills LaunchActivity's versions
 * (the remote ones, which LoadingDatabaseActivity downloads) and updateStatuses (true for a part
 * whose remote version is newer), then goes on: nothing newer → MainActivity; newer and some part
 * never downloaded → the update screen; newer and everything stored → the user chooses between
 * updating now (LaunchActivity's onPositive) and later.
 */
public class VersionCheckTask implements Runnable {

    public static final String[] VERSION_KEYS = {"database_eat_sleep_version", "database_food_version",
            "database_guidebook_version", "database_sight_version", "image_eat_sleep_version",
            "image_food_version", "image_guidebook_version", "image_sight_version"};
    public static final String[] STATUS_KEYS = {"UPDATE_STATUS_DB_EAT", "UPDATE_STATUS_DB_FOOD",
            "UPDATE_STATUS_DB_GUIDEBOOK", "UPDATE_STATUS_DB_SIGHT", "UPDATE_STATUS_IMAGE_EAT",
            "UPDATE_STATUS_IMAGE_FOOD", "UPDATE_STATUS_IMAGE_GUIDEBOOK", "UPDATE_STATUS_IMAGE_SIGHT"};

    public final LaunchActivity activity;
    public final long[] storedVersions;

    public VersionCheckTask(LaunchActivity activity, long databaseEatSleep, long databaseFood,
                            long databaseGuidebook, long databaseSight, long imagesEatSleep,
                            long imagesFood, long imagesGuidebook, long imagesSight) {
        this.activity = activity;
        this.storedVersions = new long[]{databaseEatSleep, databaseFood, databaseGuidebook,
                databaseSight, imagesEatSleep, imagesFood, imagesGuidebook, imagesSight};
    }

    @Override
    public void run() {
        HashMap<String, Long> versions = new HashMap<>();
        HashMap<String, Boolean> updateStatuses = new HashMap<>();
        boolean newer = false;
        boolean missing = false;

        for (int i = 0; i < VERSION_KEYS.length; i++) {
            long remoteVersion = activity.remoteConfig.getLong(VERSION_KEYS[i]);
            versions.put(VERSION_KEYS[i], remoteVersion);
            updateStatuses.put(STATUS_KEYS[i], remoteVersion > storedVersions[i]);
            newer = newer || remoteVersion > storedVersions[i];
            missing = missing || storedVersions[i] == 0L;
        }
        activity.versions = versions;
        activity.updateStatuses = updateStatuses;

        if (!newer) {
            LaunchActivity.openMain(activity);
        } else if (missing) {
            activity.openLoadingScreen();
        } else {
            TwoButtonsDialog.newInstance("TAG_DIALOG_UPDATE",
                    activity.getResources().getString(R.string.dialog_update_title),
                    activity.getResources().getString(R.string.dialog_update_msg),
                    activity.getResources().getString(R.string.dialog_update_positive_btn),
                    activity.getResources().getString(R.string.dialog_update_negative_btn))
                    .show(activity.getSupportFragmentManager(), "TAG_DIALOG_UPDATE");
        }
    }
}
