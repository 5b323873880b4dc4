/*
 * Shows a screen of progress rows while background work refreshes the guide's database tables and
 * images, then moves on to the main screen. onCreate reads the per-part update flags and actual
 * versions that createIntent packs. If any stored version differs, it enqueues WorkManager
 * requests for the flagged parts (one per part, seven for sight images), all needing a connected
 * network, and posts an ongoing notification. Two observers watch that work: a failure marks its
 * row or shows the error screen, and showFinishedRows turns rows to done and opens MainActivity
 * once every row is. Each row's state lives in its result icon's tag, which setProgressState
 * writes and isEveryRowDone reads.
 */
package com.fendenia.guide.lviv.activities;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.NetworkType;
import android.app.NotificationChannel;
import androidx.core.app.NotificationCompat;
import android.os.Build;

import com.fendenia.guide.lviv.App;
import com.fendenia.guide.lviv.R;
import com.fendenia.guide.lviv.database.updater.UpdateDbEatWorker;
import com.fendenia.guide.lviv.database.updater.UpdateDbFoodWorker;
import com.fendenia.guide.lviv.database.updater.UpdateDbGuidebookWorker;
import com.fendenia.guide.lviv.database.updater.UpdateDbSightWorker;
import com.fendenia.guide.lviv.database.updater.UpdateImageEatWorker;
import com.fendenia.guide.lviv.database.updater.UpdateImageFoodWorker;
import com.fendenia.guide.lviv.database.updater.UpdateImageGuidebookWorker;
import com.fendenia.guide.lviv.database.updater.UpdateImageSightBuyWorker;
import com.fendenia.guide.lviv.database.updater.UpdateImageSightFunWorker;
import com.fendenia.guide.lviv.database.updater.UpdateImageSightSeeBuildingWorker;
import com.fendenia.guide.lviv.database.updater.UpdateImageSightSeeEntertainmentWorker;
import com.fendenia.guide.lviv.database.updater.UpdateImageSightSeeMonumentWorker;
import com.fendenia.guide.lviv.database.updater.UpdateImageSightSeeOtherWorker;
import com.fendenia.guide.lviv.database.updater.UpdateImageSightSeeOutdoorsWorkers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A piece of work is tied to its row only through tag strings. The tags given to the requests, the
 * cases in getResultImage and getProgressBar, and the strings the observers check must all match
 * exactly.
 */
public class LoadingDatabaseActivity extends BaseActivity {

    // main msg
    public TextView messageView;

    // icons for progress bars
    public ImageView resultEatDb;
    public ImageView resultFoodDb;
    public ImageView resultGuidebookDb;
    public ImageView resultSightDb;
    public ImageView resultEatImage;
    public ImageView resultFoodImage;
    public ImageView resultGuidebookImage;
    public ImageView resultSightImage;
    /**
     * Row for the overall step. onCreate, showError and openMainActivity drive it, and
     * isEveryRowDone does not check it.
     */
    public ImageView resultOther;

    // progress bars
    public ProgressBar progressEatDb;
    public ProgressBar progressFoodDb;
    public ProgressBar progressGuidebookDb;
    public ProgressBar progressSightDb;
    public ProgressBar progressEatImage;
    public ProgressBar progressFoodImage;
    public ProgressBar progressGuidebookImage;
    public ProgressBar progressSightImage;
    /**
     * Always passed to setProgressState together with resultOther.
     */
    public ProgressBar progressOther;

    // version of db tables actual versions
    public HashMap<String, Long> actualVersions;

    /**
     * Puts the screen into its failed state: the error message, the overall row set to error, the
     * update notification removed, and a restart action offered. Called by the observers on failed
     * work, by onCreate when no extras arrived, and by setProgressState when a row's views are
     * missing.
     */
    public final void showError()
    {
        messageView.setText(getResources().getString(R.string.activity_loading_database_text_view_error_msg));
        // Only the overall row is set to error here; each failing part's own row is set by the
        // observers.
        setProgressState(progressOther, resultOther, (byte) -1);
        // cancel notification
        int NOTIFICATION_ID = 20202;
        // 20202 is the id onCreate posts the update notification under, so this removes it;
        // openMainActivity cancels the same id.
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFICATION_ID);
        showSnackbar(findViewById(R.id.activity_loading_database_layout),
                getResources().getString(R.string.error_restart_app),
                getResources().getString(R.string.activity_loading_database_restart_action),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // cancel all scheduled work before restarting
                        WorkManager workManager = WorkManager.getInstance(getApplicationContext());
                        // The cancellation runs in the background, so restartApp may run
                        // before it has finished.
                        workManager.cancelAllWork();
                        // restartApp comes from BaseActivity. cancelAllWork above stops every
                        // piece of this app's work in WorkManager, not only the loading requests.
                        restartApp();
                    }
                });
    }

    // state: 0 - in progress, 1 - done, -1 - error
    public final void setProgressState(ProgressBar progressBar, ImageView result, byte state)
    {
        // Only 0, 1 and -1 change the views; any other byte is still stored as the tag but leaves
        // the bar and icon as they were. If the bar or icon is null, which getProgressBar and
        // getResultImage return for a tag they don't map, nothing is set and showError runs
        // instead.
        if (progressBar != null && result != null) {
            // The icon keeps its row's state for isEveryRowDone.
            result.setTag(state);
            switch (state) {
                // In progress: the spinner shows and the icon is made invisible rather than gone,
                // so the row keeps its space in the layout.
                case 0:
                    progressBar.setVisibility(View.VISIBLE);
                    result.setVisibility(View.INVISIBLE);
                    break;
                // Done: the spinner hides and the icon switches to ic_done.
                case 1:
                    progressBar.setVisibility(View.INVISIBLE);
                    result.setImageResource(R.drawable.ic_done);
                    result.setVisibility(View.VISIBLE);
                    break;
                // Error: same as done but with ic_error.
                case -1:
                    progressBar.setVisibility(View.INVISIBLE);
                    result.setImageResource(R.drawable.ic_error);
                    result.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            showError();
        }
    }

    /**
     * Maps a work tag to its row's result icon. Seven rows are keyed by a worker's full class
     * name. The sight image row is keyed by the group name that buildSightImageRequests adds to
     * all seven sight workers, so those workers' own class-name tags map to nothing. Any unknown
     * tag returns null, which lets showFinishedRows skip tags that name no row.
     */
    public final ImageView getResultImage(String tag)
    {
        ImageView resultImage = null;
        switch (tag)
        {
            case "com.fendenia.guide.lviv.database.updater.UpdateDbEatWorker":
                resultImage = resultEatDb;
                break;
            case "com.fendenia.guide.lviv.database.updater.UpdateDbFoodWorker":
                resultImage = resultFoodDb;
                break;
            case "com.fendenia.guide.lviv.database.updater.UpdateDbGuidebookWorker":
                resultImage = resultGuidebookDb;
                break;
            case "com.fendenia.guide.lviv.database.updater.UpdateDbSightWorker":
                resultImage = resultSightDb;
                break;
            case "com.fendenia.guide.lviv.database.updater.UpdateImageEatWorker":
                resultImage = resultEatImage;
                break;
            case "com.fendenia.guide.lviv.database.updater.UpdateImageFoodWorker":
                resultImage = resultFoodImage;
                break;
            case "com.fendenia.guide.lviv.database.updater.UpdateImageGuidebookWorker":
                resultImage = resultGuidebookImage;
                break;
            case "TAG_UPDATE_TASK_IMAGE_SIGHT_REQUESTS":
                resultImage = resultSightImage;
                break;
        }
        return resultImage;
    }

    /**
     * Same mapping as getResultImage but to the row's progress bar. The two switches must list the
     * same tags, or setProgressState gets one null view and calls showError.
     */
    public final ProgressBar getProgressBar(String tag)
    {
        ProgressBar progressBar = null;
        switch (tag)
        {
            case "com.fendenia.guide.lviv.database.updater.UpdateDbEatWorker":
                progressBar = progressEatDb;
                break;
            case "com.fendenia.guide.lviv.database.updater.UpdateDbFoodWorker":
                progressBar = progressFoodDb;
                break;
            case "com.fendenia.guide.lviv.database.updater.UpdateDbGuidebookWorker":
                progressBar = progressGuidebookDb;
                break;
            case "com.fendenia.guide.lviv.database.updater.UpdateDbSightWorker":
                progressBar = progressSightDb;
                break;
            case "com.fendenia.guide.lviv.database.updater.UpdateImageEatWorker":
                progressBar = progressEatImage;
                break;
            case "com.fendenia.guide.lviv.database.updater.UpdateImageFoodWorker":
                progressBar = progressFoodImage;
                break;
            case "com.fendenia.guide.lviv.database.updater.UpdateImageGuidebookWorker":
                progressBar = progressGuidebookImage;
                break;
            case "TAG_UPDATE_TASK_IMAGE_SIGHT_REQUESTS":
                progressBar = progressSightImage;
                break;
        }
        return progressBar;
    }

    /**
     * True when any of the eight stored versions differs from its entry in actualVersions, in
     * either direction. Example: stored food 3 and actual 4 gives true; all eight equal gives
     * false, and onCreate then opens MainActivity straight away. actualVersions must hold all
     * eight keys, since each get below is unboxed to long.
     */
    public final boolean hasVersionChanged()
    {
        // Stored versions default to 0 when never written, so on a first run any actual version
        // other than 0 counts as changed.
        long eatTableVersion = ((App)getApplicationContext()).getSettings().preferences.getLong("database_eat_sleep_version", 0);
        long foodTableVersion = ((App)getApplicationContext()).getSettings().preferences.getLong("database_food_version", 0);
        long guidebookTableVersion = ((App)getApplicationContext()).getSettings().preferences.getLong("database_guidebook_version", 0);
        // The sight table version alone is read through a settings getter rather than a raw
        // preference key, while its actual value still comes from the key database_sight_version.
        long sightTableVersion = ((App)getApplicationContext()).getSettings().getDatabaseSightVersion();

        long eatImageVersion = ((App)getApplicationContext()).getSettings().preferences.getLong("image_eat_sleep_version", 0);
        long foodImageVersion = ((App)getApplicationContext()).getSettings().preferences.getLong("image_food_version", 0);
        long guidebookImageVersion = ((App)getApplicationContext()).getSettings().preferences.getLong("image_guidebook_version", 0);
        long sightImageVersion = ((App)getApplicationContext()).getSettings().preferences.getLong("image_sight_version", 0);


        long actualEatTableVersion = actualVersions.get("database_eat_sleep_version");
        long actualFoodTableVersion = actualVersions.get("database_food_version");
        long actualGuidebookTableVersion = actualVersions.get("database_guidebook_version");
        long actualSightTableVersion = actualVersions.get("database_sight_version");

        long actualEatImageVersion = actualVersions.get("image_eat_sleep_version");
        long actualFoodImageVersion = actualVersions.get("image_food_version");
        long actualGuidebookImageVersion = actualVersions.get("image_guidebook_version");
        long actualSightImageVersion = actualVersions.get("image_sight_version");

        return eatTableVersion != actualEatTableVersion
                || foodTableVersion != actualFoodTableVersion
                || guidebookTableVersion != actualGuidebookTableVersion
                || sightTableVersion != actualSightTableVersion
                || eatImageVersion != actualEatImageVersion
                || foodImageVersion != actualFoodImageVersion
                || guidebookImageVersion != actualGuidebookImageVersion
                || sightImageVersion != actualSightImageVersion;
    }

    /**
     * Compares the stored "image_sight_version" with the actual one.
     * listObserver uses this to decide whether a failed sight image download still counts as done.
     */
    public final boolean isImageSightUpToDate()
    {
        // Uses the same key and default as hasVersionChanged, so a never-written value of 0 counts
        // as up to date only when the actual version is also 0.
        long version = ((App)getApplicationContext()).getSettings().preferences.getLong("image_sight_version", 0);
        long actualVersion = actualVersions.get("image_sight_version");

        return version == actualVersion;
    }

    /**
     * True when the work is tagged with tag (a worker's class name, or the sight group's name)
     * and has failed.
     */
    public static boolean hasFailed(WorkInfo workInfo, String tag) {
        // A null work info gives false. The tag check matters because several observed lists mix
        // works of different rows, and the failed state alone does not say which row a work
        // belongs to.
        return workInfo != null && workInfo.getState() == WorkInfo.State.FAILED && workInfo.getTags().contains(tag);
    }

    /**
     * True once each of the eight rows shows done.
     */
    public final boolean isEveryRowDone() {
        // The eight rows that stand for work; resultOther is left out because the screen sets it
        // itself. Rows that onCreate skipped were already set to done there, so they pass this
        // check.
        ImageView[] rows = {resultEatDb, resultFoodDb, resultGuidebookDb, resultSightDb,
                resultEatImage, resultFoodImage, resultGuidebookImage, resultSightImage};
        for (ImageView row : rows) {
            // setProgressState writes the tag as a boxed Byte, and Byte.equals is false for any
            // other type, so an Integer 1 would never match. A null tag, 0 or -1 also returns
            // false.
            if (!Byte.valueOf((byte) 1).equals(row.getTag())) return false;
        }
        return true;
    }

    /**
     * Turns each row whose work all succeeded to done (a row is named by a tag of its work:
     * a worker's class name or the sight group's name), then opens MainActivity once every row
     * is done.
     */
    public final void showFinishedRows(List<WorkInfo> workInfoList) {
        // Keyed by row tag. Each value stays true only while every work seen so far for that row
        // has SUCCEEDED. Example: for the seven sight workers, six SUCCEEDED and one RUNNING give
        // true six times and then false, and once false it stays false.
        HashMap<String, Boolean> rowsSucceeded = new HashMap<>();
        for (WorkInfo workInfo : workInfoList) {
            for (String tag : workInfo.getTags()) {
                if (getResultImage(tag) != null) {
                    // null means this is the first work seen for the row, so its own state alone
                    // decides the value.
                    Boolean succeeded = rowsSucceeded.get(tag);
                    rowsSucceeded.put(tag, (succeeded == null || succeeded)
                            && workInfo.getState() == WorkInfo.State.SUCCEEDED);
                }
            }
        }
        // Rows with any unfinished or failed work are left as they are; this loop only sets rows
        // to done, never back to in progress or from error.
        for (String row : rowsSucceeded.keySet()) {
            if (rowsSucceeded.get(row)) setProgressState(getProgressBar(row), getResultImage(row), (byte) 1);
        }
        // The list passed in covers only the work of the LiveData that fired, but isEveryRowDone
        // reads all eight icons, so rows finished in earlier callbacks count too. isFinishing
        // stops a later callback from opening MainActivity again after openMainActivity has called
        // finish().
        if (!isFinishing() && isEveryRowDone()) openMainActivity();
    }

    /**
     * Final step on success, reached from showFinishedRows or from onCreate when no version
     * changed. It shows the starting message, marks the overall row done, removes the update
     * notification and replaces this screen with MainActivity.
     */
    public final void openMainActivity()
    {
        messageView.setText(getResources().getString(R.string.activity_loading_database_text_view_starting_msg));
        setProgressState(progressOther, resultOther, (byte) 1);
        // cancel notification
        int NOTIFICATION_ID = 20202;
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFICATION_ID);
        // openActivity comes from BaseActivity; the finish() after it removes this screen from the
        // back stack.
        openActivity(this, MainActivity.class);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading_database);

        // Extras are expected from createIntent; without them there are no flags or versions, and
        // the screen goes to showError.
        Bundle extras = getIntent().getExtras();

        // All views are looked up before any branch below, because setProgressState,
        // openMainActivity and showError read these fields.
        messageView = (TextView) findViewById(R.id.text_view_main_msg);
        resultEatDb = (ImageView) findViewById(R.id.image_view_result_eat_db);
        resultFoodDb = (ImageView) findViewById(R.id.image_view_result_food_db);
        resultGuidebookDb = (ImageView) findViewById(R.id.image_view_result_guidebook_db);
        resultSightDb = (ImageView) findViewById(R.id.image_view_result_sight_db);
        resultEatImage = (ImageView) findViewById(R.id.image_view_result_eat_image);
        resultFoodImage = (ImageView) findViewById(R.id.image_view_result_food_image);
        resultGuidebookImage = (ImageView) findViewById(R.id.image_view_result_guidebook_image);
        resultSightImage = (ImageView) findViewById(R.id.image_view_result_sight_image);
        resultOther = (ImageView) findViewById(R.id.image_view_result_other);

        progressEatDb = (ProgressBar) findViewById(R.id.progress_bar_eat_db);
        progressFoodDb = (ProgressBar) findViewById(R.id.progress_bar_food_db);
        progressGuidebookDb = (ProgressBar) findViewById(R.id.progress_bar_guidebook_db);
        progressSightDb = (ProgressBar) findViewById(R.id.progress_bar_sight_db);
        progressEatImage = (ProgressBar) findViewById(R.id.progress_bar_eat_image);
        progressFoodImage = (ProgressBar) findViewById(R.id.progress_bar_food_image);
        progressGuidebookImage = (ProgressBar) findViewById(R.id.progress_bar_guidebook_image);
        progressSightImage = (ProgressBar) findViewById(R.id.progress_bar_sight_image);
        progressOther = (ProgressBar) findViewById(R.id.progress_bar_other);


        if (extras != null) {
            // get information about exist database and image version
            HashMap<String, Boolean> statuses = (HashMap<String, Boolean>) extras.getSerializable("BUNDLE_UPDATE_STATUSES");
            // actualVersions must be set here, before hasVersionChanged reads it.
            this.actualVersions = (HashMap<String, Long>) extras.getSerializable("BUNDLE_ACTUAL_VERSIONS");
            // KEEP: if unique work of the same name is still pending or running, the new list is
            // dropped and the existing work continues, so reopening this screen does not start a
            // second download.
            ExistingWorkPolicy workPolicy = ExistingWorkPolicy.KEEP;
            // Every request built here, sight ones included, waits until some network connection
            // is available before it runs.
            NetworkType networkType = NetworkType.CONNECTED;

            // When nothing changed, every request is skipped and the screen goes straight to
            // openMainActivity.
            if (hasVersionChanged()) {
                messageView.setText(getResources().getString(R.string.activity_loading_database_text_view_loading_msg));
                setProgressState(progressOther, resultOther, (byte) 0);
                // Collects every request except the sight image group, which buildSightImageRequests
                // builds separately.
                ArrayList<OneTimeWorkRequest> requests = new ArrayList<>();

                // Each flag is unboxed, so statuses must hold all eight UPDATE_STATUS keys. A true
                // flag queues that part's worker; a false flag marks its row done at once, since
                // that part has nothing to load.
                if (statuses.get("UPDATE_STATUS_DB_EAT")) {
                    HashMap<String, Object> inputMap = new HashMap<>();
                    // The worker receives the actual version as a long under the key VERSION.
                    inputMap.put("VERSION", actualVersions.get("database_eat_sleep_version").longValue());
                    Data inputData = new Data.Builder().putAll(inputMap).build();

                    Constraints.Builder constraintsBuilder = new Constraints.Builder();
                    constraintsBuilder.setRequiredNetworkType(networkType);
                    Constraints requestConstraints = constraintsBuilder.build();

                    OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(UpdateDbEatWorker.class);
                    // getResultImage, getProgressBar, hasFailed and the tag observers all find
                    // this request by this tag, so it must match those strings exactly.
                    requestBuilder.addTag("com.fendenia.guide.lviv.database.updater.UpdateDbEatWorker");
                    requestBuilder.setInputData(inputData);
                    requestBuilder.setConstraints(requestConstraints);
                    // Requests are only collected here; all of them are queued together after the
                    // eight flags have been read.
                    requests.add(requestBuilder.build());
                } else {
                    // The same tag is passed to both lookups so the bar and icon come from one
                    // row.
                    setProgressState(getProgressBar("com.fendenia.guide.lviv.database.updater.UpdateDbEatWorker"), getResultImage("com.fendenia.guide.lviv.database.updater.UpdateDbEatWorker"), (byte) 1);
                }

                if (statuses.get("UPDATE_STATUS_DB_FOOD")) {
                    HashMap<String, Object> inputMap = new HashMap<>();
                    inputMap.put("VERSION", actualVersions.get("database_food_version").longValue());
                    Data inputData = new Data.Builder().putAll(inputMap).build();

                    Constraints.Builder constraintsBuilder = new Constraints.Builder();
                    constraintsBuilder.setRequiredNetworkType(networkType);
                    Constraints requestConstraints = constraintsBuilder.build();

                    OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(UpdateDbFoodWorker.class);
                    requestBuilder.addTag("com.fendenia.guide.lviv.database.updater.UpdateDbFoodWorker");
                    requestBuilder.setInputData(inputData);
                    requestBuilder.setConstraints(requestConstraints);
                    requests.add(requestBuilder.build());
                } else {
                    setProgressState(getProgressBar("com.fendenia.guide.lviv.database.updater.UpdateDbFoodWorker"), getResultImage("com.fendenia.guide.lviv.database.updater.UpdateDbFoodWorker"), (byte) 1);
                }

                if (statuses.get("UPDATE_STATUS_DB_GUIDEBOOK")) {
                    HashMap<String, Object> inputMap = new HashMap<>();
                    inputMap.put("VERSION", actualVersions.get("database_guidebook_version").longValue());
                    Data inputData = new Data.Builder().putAll(inputMap).build();

                    Constraints.Builder constraintsBuilder = new Constraints.Builder();
                    constraintsBuilder.setRequiredNetworkType(networkType);
                    Constraints requestConstraints = constraintsBuilder.build();

                    OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(UpdateDbGuidebookWorker.class);
                    requestBuilder.addTag("com.fendenia.guide.lviv.database.updater.UpdateDbGuidebookWorker");
                    requestBuilder.setInputData(inputData);
                    requestBuilder.setConstraints(requestConstraints);
                    requests.add(requestBuilder.build());
                } else {
                    setProgressState(getProgressBar("com.fendenia.guide.lviv.database.updater.UpdateDbGuidebookWorker"), getResultImage("com.fendenia.guide.lviv.database.updater.UpdateDbGuidebookWorker"), (byte) 1);
                }

                if (statuses.get("UPDATE_STATUS_DB_SIGHT")) {
                    HashMap<String, Object> inputMap = new HashMap<>();
                    inputMap.put("VERSION", actualVersions.get("database_sight_version").longValue());
                    Data inputData = new Data.Builder().putAll(inputMap).build();

                    Constraints.Builder constraintsBuilder = new Constraints.Builder();
                    constraintsBuilder.setRequiredNetworkType(networkType);
                    Constraints requestConstraints = constraintsBuilder.build();

                    OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(UpdateDbSightWorker.class);
                    requestBuilder.addTag("com.fendenia.guide.lviv.database.updater.UpdateDbSightWorker");
                    requestBuilder.setInputData(inputData);
                    requestBuilder.setConstraints(requestConstraints);
                    requests.add(requestBuilder.build());
                } else {
                    setProgressState(getProgressBar("com.fendenia.guide.lviv.database.updater.UpdateDbSightWorker"), getResultImage("com.fendenia.guide.lviv.database.updater.UpdateDbSightWorker"), (byte) 1);
                }

                // The image parts follow the table parts' pattern, each reading its own image
                // version key.
                if (statuses.get("UPDATE_STATUS_IMAGE_EAT")) {
                    HashMap<String, Object> inputMap = new HashMap<>();
                    inputMap.put("VERSION", actualVersions.get("image_eat_sleep_version").longValue());
                    Data inputData = new Data.Builder().putAll(inputMap).build();

                    Constraints.Builder constraintsBuilder = new Constraints.Builder();
                    constraintsBuilder.setRequiredNetworkType(networkType);
                    Constraints requestConstraints = constraintsBuilder.build();

                    OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(UpdateImageEatWorker.class);
                    requestBuilder.addTag("com.fendenia.guide.lviv.database.updater.UpdateImageEatWorker");
                    requestBuilder.setInputData(inputData);
                    requestBuilder.setConstraints(requestConstraints);
                    requests.add(requestBuilder.build());
                } else {
                    setProgressState(getProgressBar("com.fendenia.guide.lviv.database.updater.UpdateImageEatWorker"), getResultImage("com.fendenia.guide.lviv.database.updater.UpdateImageEatWorker"), (byte) 1);
                }

                if (statuses.get("UPDATE_STATUS_IMAGE_FOOD")) {
                    HashMap<String, Object> inputMap = new HashMap<>();
                    inputMap.put("VERSION", actualVersions.get("image_food_version").longValue());
                    Data inputData = new Data.Builder().putAll(inputMap).build();

                    Constraints.Builder constraintsBuilder = new Constraints.Builder();
                    constraintsBuilder.setRequiredNetworkType(networkType);
                    Constraints requestConstraints = constraintsBuilder.build();

                    OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(UpdateImageFoodWorker.class);
                    requestBuilder.addTag("com.fendenia.guide.lviv.database.updater.UpdateImageFoodWorker");
                    requestBuilder.setInputData(inputData);
                    requestBuilder.setConstraints(requestConstraints);
                    requests.add(requestBuilder.build());
                } else {
                    setProgressState(getProgressBar("com.fendenia.guide.lviv.database.updater.UpdateImageFoodWorker"), getResultImage("com.fendenia.guide.lviv.database.updater.UpdateImageFoodWorker"), (byte) 1);
                }

                if (statuses.get("UPDATE_STATUS_IMAGE_GUIDEBOOK")) {
                    HashMap<String, Object> inputMap = new HashMap<>();
                    inputMap.put("VERSION", actualVersions.get("image_guidebook_version").longValue());
                    Data inputData = new Data.Builder().putAll(inputMap).build();

                    Constraints.Builder constraintsBuilder = new Constraints.Builder();
                    constraintsBuilder.setRequiredNetworkType(networkType);
                    Constraints requestConstraints = constraintsBuilder.build();

                    OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(UpdateImageGuidebookWorker.class);
                    requestBuilder.addTag("com.fendenia.guide.lviv.database.updater.UpdateImageGuidebookWorker");
                    requestBuilder.setInputData(inputData);
                    requestBuilder.setConstraints(requestConstraints);
                    requests.add(requestBuilder.build());
                } else {
                    setProgressState(getProgressBar("com.fendenia.guide.lviv.database.updater.UpdateImageGuidebookWorker"), getResultImage("com.fendenia.guide.lviv.database.updater.UpdateImageGuidebookWorker"), (byte) 1);
                }

                ArrayList<OneTimeWorkRequest> sightRequests;
                // The sight image part differs from the rest: it queues seven workers that share
                // one row.
                if (statuses.get("UPDATE_STATUS_IMAGE_SIGHT")) {
                    long version = actualVersions.get("image_sight_version").longValue();
                    // All seven workers get the single image_sight_version value.
                    sightRequests = buildSightImageRequests(version, networkType);
                } else {
                    setProgressState(getProgressBar("TAG_UPDATE_TASK_IMAGE_SIGHT_REQUESTS"), getResultImage("TAG_UPDATE_TASK_IMAGE_SIGHT_REQUESTS"), (byte) 1);
                    // null here makes the enqueue step below send only the other requests.
                    sightRequests = null;
                }

                // send all requests
                if (sightRequests != null && sightRequests.size() != 0) {
                    // The sight image workers are enqueued under their own unique name, separate
                    // from the other requests. The query below looks work up by exactly this
                    // name, so the two strings must stay identical.
                    WorkManager.getInstance().enqueueUniqueWork("TAG_UPDATE_TASK_IMAGE_SIGHT_REQUESTS", workPolicy, sightRequests);
                    // The requests in one list have no order among them, and the two unique names
                    // are queued and tracked independently of each other.
                    WorkManager.getInstance().enqueueUniqueWork("TAG_UPDATE_TASK_OTHER_REQUESTS", workPolicy, requests);
                } else {
                    // Without sight requests only this name is queued, and the sight unique-work
                    // LiveData observed below then reports an empty list.
                    WorkManager.getInstance().enqueueUniqueWork("TAG_UPDATE_TASK_OTHER_REQUESTS", workPolicy, requests);
                }

                // build update notification
                NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "CHANNEL_ID_NOTIFICATION");
                builder.setSmallIcon(R.drawable.ic_update);
                builder.setContentTitle(getResources().getString(R.string.notification_update_db_title));
                builder.setContentText(getResources().getString(R.string.notification_update_db_msg));
                // progress: max 100, current 0, indeterminate
                builder.setProgress(100, 0, true);
                // ongoing
                builder.setOngoing(true);
                // time out after 10 minutes
                builder.setTimeoutAfter(600000L);

                Notification notification = builder.build();
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // The channel the notification names must exist before it is posted (API 26+).
                if (Build.VERSION.SDK_INT >= 26) {
                    // Creating a channel whose id already exists does not add a second one, so
                    // this can run on each start.
                    notificationManager.createNotificationChannel(new NotificationChannel("CHANNEL_ID_NOTIFICATION",
                            getResources().getString(R.string.notification_update_db_title), NotificationManager.IMPORTANCE_LOW));
                }
                // 20202 is the id that showError and openMainActivity cancel. Because the
                // notification is ongoing, the user cannot swipe it away; only those calls or the
                // timeout remove it.
                notificationManager.notify(20202, notification);

                // observers
                Observer<List<WorkInfo>> listObserver = new Observer<List<WorkInfo>>() {
                    @Override
                    public void onChanged(List<WorkInfo> workInfoList) {
                        for (WorkInfo workInfo : workInfoList) {
                            // A failed work is found by its tag: any of the seven sight workers (each
                            // also tagged with the group's name) fails the sight row, any other worker
                            // shows the full error screen.
                            if (hasFailed(workInfo, "TAG_UPDATE_TASK_IMAGE_SIGHT_REQUESTS")) {
                                // if image is up to date (was downloaded in previous versions) -> everything is ok
                                if (isImageSightUpToDate()) {
                                    // A failed sight download is tolerated when the stored image
                                    // version already equals the actual one: the row is marked
                                    // done and no error screen appears.
                                    setProgressState(getProgressBar("TAG_UPDATE_TASK_IMAGE_SIGHT_REQUESTS"), getResultImage("TAG_UPDATE_TASK_IMAGE_SIGHT_REQUESTS"), (byte) 1);
                                } else {
                                    // The sight row has no entry in workInfoObserver, so its error
                                    // icon is set here.
                                    setProgressState(getProgressBar("TAG_UPDATE_TASK_IMAGE_SIGHT_REQUESTS"), getResultImage("TAG_UPDATE_TASK_IMAGE_SIGHT_REQUESTS"), (byte) -1);
                                    // A sight failure with out-of-date images fails the whole
                                    // screen.
                                    showError();
                                }
                            } else if (hasFailed(workInfo, "com.fendenia.guide.lviv.database.updater.UpdateDbEatWorker")) {
                                // The table rows and the other image rows only get the error
                                // screen here; workInfoObserver turns their own icons to error.
                                showError();
                            } else if (hasFailed(workInfo, "com.fendenia.guide.lviv.database.updater.UpdateDbFoodWorker")) {
                                showError();
                            } else if (hasFailed(workInfo, "com.fendenia.guide.lviv.database.updater.UpdateDbGuidebookWorker")) {
                                showError();
                            } else if (hasFailed(workInfo, "com.fendenia.guide.lviv.database.updater.UpdateDbSightWorker")) {
                                showError();
                            } else if (hasFailed(workInfo, "com.fendenia.guide.lviv.database.updater.UpdateImageEatWorker")) {
                                showError();
                            } else if (hasFailed(workInfo, "com.fendenia.guide.lviv.database.updater.UpdateImageFoodWorker")) {
                                showError();
                            } else if (hasFailed(workInfo, "com.fendenia.guide.lviv.database.updater.UpdateImageGuidebookWorker")) {
                                showError();
                            }

                        }
                        // Runs after the failure checks on each change. A sight row already marked
                        // done after a tolerated failure stays done, because showFinishedRows
                        // never sets a row back.
                        showFinishedRows(workInfoList);
                    }
                };

                // per-worker status observer
                Observer<List<WorkInfo>> workInfoObserver = new Observer<List<WorkInfo>>() {
                    @Override
                    public void onChanged(List<WorkInfo> workInfoList) {
                        // Each LiveData feeding this observer holds the works that carry one
                        // worker's class-name tag, and a failed one turns that row's icon to
                        // error. Sight workers have no branch here because listObserver handles
                        // their row.
                        for (WorkInfo workInfo : workInfoList) {
                            if (hasFailed(workInfo, "com.fendenia.guide.lviv.database.updater.UpdateDbEatWorker")) {
                                // update progress bars
                                setProgressState(getProgressBar("com.fendenia.guide.lviv.database.updater.UpdateDbEatWorker"), getResultImage("com.fendenia.guide.lviv.database.updater.UpdateDbEatWorker"), (byte) -1);
                            } else if (hasFailed(workInfo, "com.fendenia.guide.lviv.database.updater.UpdateDbFoodWorker")) {
                                // update progress bars
                                setProgressState(getProgressBar("com.fendenia.guide.lviv.database.updater.UpdateDbFoodWorker"), getResultImage("com.fendenia.guide.lviv.database.updater.UpdateDbFoodWorker"), (byte) -1);
                            } else if (hasFailed(workInfo, "com.fendenia.guide.lviv.database.updater.UpdateDbGuidebookWorker")) {
                                // update progress bars
                                setProgressState(getProgressBar("com.fendenia.guide.lviv.database.updater.UpdateDbGuidebookWorker"), getResultImage("com.fendenia.guide.lviv.database.updater.UpdateDbGuidebookWorker"), (byte) -1);
                            } else if (hasFailed(workInfo, "com.fendenia.guide.lviv.database.updater.UpdateDbSightWorker")) {
                                // update progress bars
                                setProgressState(getProgressBar("com.fendenia.guide.lviv.database.updater.UpdateDbSightWorker"), getResultImage("com.fendenia.guide.lviv.database.updater.UpdateDbSightWorker"), (byte) -1);
                            } else if (hasFailed(workInfo, "com.fendenia.guide.lviv.database.updater.UpdateImageEatWorker")) {
                                // update progress bars
                                setProgressState(getProgressBar("com.fendenia.guide.lviv.database.updater.UpdateImageEatWorker"), getResultImage("com.fendenia.guide.lviv.database.updater.UpdateImageEatWorker"), (byte) -1);
                            } else if (hasFailed(workInfo, "com.fendenia.guide.lviv.database.updater.UpdateImageFoodWorker")) {
                                // update progress bars
                                setProgressState(getProgressBar("com.fendenia.guide.lviv.database.updater.UpdateImageFoodWorker"), getResultImage("com.fendenia.guide.lviv.database.updater.UpdateImageFoodWorker"), (byte) -1);
                            } else if (hasFailed(workInfo, "com.fendenia.guide.lviv.database.updater.UpdateImageGuidebookWorker")) {
                                // update progress bars
                                setProgressState(getProgressBar("com.fendenia.guide.lviv.database.updater.UpdateImageGuidebookWorker"), getResultImage("com.fendenia.guide.lviv.database.updater.UpdateImageGuidebookWorker"), (byte) -1);
                            }
                        }
                        // Also called from here, so rows are checked on every per-tag change and
                        // not only on unique-work changes.
                        showFinishedRows(workInfoList);
                    }
                };

                // observe the work infos of the unique image sight work
                // Must equal the unique name used when enqueueing above, or the observer sees an
                // empty list.
                WorkManager.getInstance().getWorkInfosForUniqueWorkLiveData("TAG_UPDATE_TASK_IMAGE_SIGHT_REQUESTS").observe(this, listObserver);
                // listObserver also receives the other requests' work, for their full error screen,
                // with this activity as the owner.
                WorkManager.getInstance().getWorkInfosForUniqueWorkLiveData("TAG_UPDATE_TASK_OTHER_REQUESTS").observe(this, listObserver);

                // One LiveData per worker tag, all sharing workInfoObserver. Each observation is
                // tied to this activity's lifecycle, so its callbacks stop once the activity is
                // destroyed.
                WorkManager.getInstance().getWorkInfosByTagLiveData("com.fendenia.guide.lviv.database.updater.UpdateDbEatWorker").observe(this, workInfoObserver);
                WorkManager.getInstance().getWorkInfosByTagLiveData("com.fendenia.guide.lviv.database.updater.UpdateDbFoodWorker").observe(this, workInfoObserver);
                WorkManager.getInstance().getWorkInfosByTagLiveData("com.fendenia.guide.lviv.database.updater.UpdateDbGuidebookWorker").observe(this, workInfoObserver);
                WorkManager.getInstance().getWorkInfosByTagLiveData("com.fendenia.guide.lviv.database.updater.UpdateDbSightWorker").observe(this, workInfoObserver);
                WorkManager.getInstance().getWorkInfosByTagLiveData("com.fendenia.guide.lviv.database.updater.UpdateImageEatWorker").observe(this, workInfoObserver);
                WorkManager.getInstance().getWorkInfosByTagLiveData("com.fendenia.guide.lviv.database.updater.UpdateImageFoodWorker").observe(this, workInfoObserver);
                WorkManager.getInstance().getWorkInfosByTagLiveData("com.fendenia.guide.lviv.database.updater.UpdateImageGuidebookWorker").observe(this, workInfoObserver);
            } else {
                // Nothing to load: go straight on, without queueing work or posting a
                // notification.
                openMainActivity();
            }
        } else {
            // Without extras there are no versions to compare, so the error screen is shown.
            showError();
        }

        // Runs after the branches above, so requests may already be enqueued when
        // NoInternetActivity opens. Once MainActivity has been opened, nothing is to download.
        if (!isFinishing() && !isNetworkAvailable()) {
            // This screen finishes behind NoInternetActivity. Work already enqueued stays in
            // WorkManager, and its network constraint holds it until a connection appears.
            openActivity(this, NoInternetActivity.class);
            finish();
        }
    }

    /**
     * Builds the seven sight image requests. All of them carry the same version and constraint,
     * and each is tagged with its own class name and with the group's row name. Note that the
     * Outdoors class name and tag end in "Workers".
     */
    private ArrayList<OneTimeWorkRequest> buildSightImageRequests(long version, NetworkType networkType)
    {
        // The seven blocks differ only in worker class and class-name tag. Each builds its own
        // Data and Constraints objects, even though their values are the same.
        ArrayList<OneTimeWorkRequest> requests = new ArrayList<>();

        HashMap<String, Object> inputMapBuy = new HashMap<>();
        // version is a long, so it is stored under VERSION as a long.
        inputMapBuy.put("VERSION", version);
        Data inputDataBuy = new Data.Builder().putAll(inputMapBuy).build();

        Constraints.Builder constraintsBuilderBuy = new Constraints.Builder();
        constraintsBuilderBuy.setRequiredNetworkType(networkType);
        Constraints requestConstraintsBuy = constraintsBuilderBuy.build();

        OneTimeWorkRequest.Builder requestBuy = new OneTimeWorkRequest.Builder(UpdateImageSightBuyWorker.class);
        requestBuy.addTag("com.fendenia.guide.lviv.database.updater.UpdateImageSightBuyWorker");
        // This shared group tag ties the worker to the sight row: getResultImage maps it, and
        // listObserver's first branch checks it. A sight worker without it would have its failures
        // missed by that branch, and the row could turn done without waiting for it.
        requestBuy.addTag("TAG_UPDATE_TASK_IMAGE_SIGHT_REQUESTS");
        requestBuy.setInputData(inputDataBuy);
        requestBuy.setConstraints(requestConstraintsBuy);
        requests.add(requestBuy.build());

        HashMap<String, Object> inputMapFun = new HashMap<>();
        inputMapFun.put("VERSION", version);
        Data inputDataFun = new Data.Builder().putAll(inputMapFun).build();

        Constraints.Builder constraintsBuilderFun = new Constraints.Builder();
        constraintsBuilderFun.setRequiredNetworkType(networkType);
        Constraints requestConstraintsFun = constraintsBuilderFun.build();

        OneTimeWorkRequest.Builder requestFun = new OneTimeWorkRequest.Builder(UpdateImageSightFunWorker.class);
        requestFun.addTag("com.fendenia.guide.lviv.database.updater.UpdateImageSightFunWorker");
        requestFun.addTag("TAG_UPDATE_TASK_IMAGE_SIGHT_REQUESTS");
        requestFun.setInputData(inputDataFun);
        requestFun.setConstraints(requestConstraintsFun);
        requests.add(requestFun.build());

        HashMap<String, Object> inputMapSeeBuilding = new HashMap<>();
        inputMapSeeBuilding.put("VERSION", version);
        Data inputDataSeeBuilding = new Data.Builder().putAll(inputMapSeeBuilding).build();

        Constraints.Builder constraintsBuilderSeeBuilding = new Constraints.Builder();
        constraintsBuilderSeeBuilding.setRequiredNetworkType(networkType);
        Constraints requestConstraintsSeeBuilding = constraintsBuilderSeeBuilding.build();

        OneTimeWorkRequest.Builder requestSeeBuilding = new OneTimeWorkRequest.Builder(UpdateImageSightSeeBuildingWorker.class);
        requestSeeBuilding.addTag("com.fendenia.guide.lviv.database.updater.UpdateImageSightSeeBuildingWorker");
        requestSeeBuilding.addTag("TAG_UPDATE_TASK_IMAGE_SIGHT_REQUESTS");
        requestSeeBuilding.setInputData(inputDataSeeBuilding);
        requestSeeBuilding.setConstraints(requestConstraintsSeeBuilding);
        requests.add(requestSeeBuilding.build());

        HashMap<String, Object> inputMapSeeEntertainment = new HashMap<>();
        inputMapSeeEntertainment.put("VERSION", version);
        Data inputDataSeeEntertainment = new Data.Builder().putAll(inputMapSeeEntertainment).build();

        Constraints.Builder constraintsBuilderSeeEntertainment = new Constraints.Builder();
        constraintsBuilderSeeEntertainment.setRequiredNetworkType(networkType);
        Constraints requestConstraintsSeeEntertainment = constraintsBuilderSeeEntertainment.build();

        OneTimeWorkRequest.Builder requestSeeEntertainment = new OneTimeWorkRequest.Builder(UpdateImageSightSeeEntertainmentWorker.class);
        requestSeeEntertainment.addTag("com.fendenia.guide.lviv.database.updater.UpdateImageSightSeeEntertainmentWorker");
        requestSeeEntertainment.addTag("TAG_UPDATE_TASK_IMAGE_SIGHT_REQUESTS");
        requestSeeEntertainment.setInputData(inputDataSeeEntertainment);
        requestSeeEntertainment.setConstraints(requestConstraintsSeeEntertainment);
        requests.add(requestSeeEntertainment.build());

        HashMap<String, Object> inputMapSeeMonument = new HashMap<>();
        inputMapSeeMonument.put("VERSION", version);
        Data inputDataSeeMonument = new Data.Builder().putAll(inputMapSeeMonument).build();

        Constraints.Builder constraintsBuilderSeeMonument = new Constraints.Builder();
        constraintsBuilderSeeMonument.setRequiredNetworkType(networkType);
        Constraints requestConstraintsSeeMonument = constraintsBuilderSeeMonument.build();

        OneTimeWorkRequest.Builder requestSeeMonument = new OneTimeWorkRequest.Builder(UpdateImageSightSeeMonumentWorker.class);
        requestSeeMonument.addTag("com.fendenia.guide.lviv.database.updater.UpdateImageSightSeeMonumentWorker");
        requestSeeMonument.addTag("TAG_UPDATE_TASK_IMAGE_SIGHT_REQUESTS");
        requestSeeMonument.setInputData(inputDataSeeMonument);
        requestSeeMonument.setConstraints(requestConstraintsSeeMonument);
        requests.add(requestSeeMonument.build());

        HashMap<String, Object> inputMapSeeOther = new HashMap<>();
        inputMapSeeOther.put("VERSION", version);
        Data inputDataSeeOther = new Data.Builder().putAll(inputMapSeeOther).build();

        Constraints.Builder constraintsBuilderSeeOther = new Constraints.Builder();
        constraintsBuilderSeeOther.setRequiredNetworkType(networkType);
        Constraints requestConstraintsSeeOther = constraintsBuilderSeeOther.build();

        OneTimeWorkRequest.Builder requestSeeOther = new OneTimeWorkRequest.Builder(UpdateImageSightSeeOtherWorker.class);
        requestSeeOther.addTag("com.fendenia.guide.lviv.database.updater.UpdateImageSightSeeOtherWorker");
        requestSeeOther.addTag("TAG_UPDATE_TASK_IMAGE_SIGHT_REQUESTS");
        requestSeeOther.setInputData(inputDataSeeOther);
        requestSeeOther.setConstraints(requestConstraintsSeeOther);
        requests.add(requestSeeOther.build());

        HashMap<String, Object> inputMapSeeOutdoors = new HashMap<>();
        inputMapSeeOutdoors.put("VERSION", version);
        Data inputDataSeeOutdoors = new Data.Builder().putAll(inputMapSeeOutdoors).build();

        Constraints.Builder constraintsBuilderSeeOutdoors = new Constraints.Builder();
        constraintsBuilderSeeOutdoors.setRequiredNetworkType(networkType);
        Constraints requestConstraintsSeeOutdoors = constraintsBuilderSeeOutdoors.build();

        OneTimeWorkRequest.Builder requestSeeOutdoors = new OneTimeWorkRequest.Builder(UpdateImageSightSeeOutdoorsWorkers.class);
        requestSeeOutdoors.addTag("com.fendenia.guide.lviv.database.updater.UpdateImageSightSeeOutdoorsWorkers");
        requestSeeOutdoors.addTag("TAG_UPDATE_TASK_IMAGE_SIGHT_REQUESTS");
        requestSeeOutdoors.setInputData(inputDataSeeOutdoors);
        requestSeeOutdoors.setConstraints(requestConstraintsSeeOutdoors);
        requests.add(requestSeeOutdoors.build());

        // Always seven requests. Their order in the list sets no run order, because they are
        // enqueued together as one unique-work list.
        return requests;
    }

    /**
     * Builds the intent onCreate expects: both maps go under the bundle keys that onCreate reads
     * back. They must hold the eight UPDATE_STATUS flags and the eight version keys that onCreate
     * and hasVersionChanged unbox.
     */
    public static Intent createIntent(Context context, HashMap<String, Boolean> statuses, HashMap<String, Long> actualVersions)
    {
        Intent intent = new Intent(context, LoadingDatabaseActivity.class);
        Bundle bundle = new Bundle();
        // HashMap is Serializable, so both maps can go into the bundle as they are.
        bundle.putSerializable("BUNDLE_UPDATE_STATUSES", statuses);
        bundle.putSerializable("BUNDLE_ACTUAL_VERSIONS", actualVersions);
        intent.putExtras(bundle);
        return intent;
    }
}
