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

import b.b0.c_2;
import b.b0.e_2;
import b.b0.f_2;
import b.b0.j_2;
import b.b0.n;
import b.b0.o;
import b.b0.p;
import b.b0.r.i_2;
import b.i.d.h_2;
import b.p.q;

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
 * Loading screen for the database and image update. It compares stored table and image versions
 * with the ones passed in, enqueues one work request per table or image set that is flagged for
 * update, and shows each one's result in its own progress row. It leaves for MainActivity when
 * nothing changed, or for NoInternetActivity when there is no network.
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
    public ProgressBar progressOther;

    // version of db tables actual versions
    public HashMap<String, Long> actualVersions;

    /**
     * Full error screen: the "other" row turns to error, the update notification posted in
     * onCreate is removed, and a snackbar offers a restart.
     */
    public final void showError()
    {
        messageView.setText(getResources().getString(R.string.activity_loading_database_text_view_error_msg));
        setProgressState(progressOther, resultOther, (byte) -1);
        // cancel notification
        int NOTIFICATION_ID = 20202;
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFICATION_ID);
        showSnackbar(findViewById(R.id.activity_loading_database_layout),
                getResources().getString(R.string.error_restart_app),
                getResources().getString(R.string.activity_loading_database_restart_action),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // cancel all scheduled work before restarting
                        i_2 workManager = (i_2) o.b();
                        // The cancel runnable is handed to the executor, so restartApp may run
                        // before the cancellation has finished.
                        b.b0.r.q.b_2 cancelRunnable = new b.b0.r.q.b_2(workManager);
                        ((b.b0.r.q.m.b_2) workManager.d).e.execute(cancelRunnable);
                        restartApp();
                    }
                });
    }

    // state: 0 - in progress, 1 - done, -1 - error
    public final void setProgressState(ProgressBar progressBar, ImageView result, byte state)
    {
        if (progressBar != null && result != null) {
            switch (state) {
                case 0:
                    progressBar.setVisibility(View.VISIBLE);
                    result.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    progressBar.setVisibility(View.INVISIBLE);
                    result.setImageResource(R.drawable.ic_done);
                    result.setVisibility(View.VISIBLE);
                    break;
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
     * Maps a worker tag to its result icon. The sight image group is keyed by its unique work
     * name, not a class name, because its seven workers share one row. An unknown name returns
     * null, which setProgressState turns into showError.
     */
    public final ImageView getResultImage(String workerClassName)
    {
        ImageView resultImage = null;
        switch (workerClassName)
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
     * Uses the same keys as getResultImage, so every name added to one switch needs a matching
     * case in the other.
     */
    public final ProgressBar getProgressBar(String workerClassName)
    {
        ProgressBar progressBar = null;
        switch (workerClassName)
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
     * True if any of the eight stored versions differs from actualVersions. A lower or a higher
     * stored value both count as a change.
     */
    public final boolean hasVersionChanged()
    {
        // Stored versions default to 0 when never saved, so a fresh install differs from any
        // nonzero actual version.
        long eatTableVersion = ((App)getApplicationContext()).getSettings().preferences.getLong("database_eat_sleep_version", 0);
        long foodTableVersion = ((App)getApplicationContext()).getSettings().preferences.getLong("database_food_version", 0);
        long guidebookTableVersion = ((App)getApplicationContext()).getSettings().preferences.getLong("database_guidebook_version", 0);
        // The sight table version comes from getDatabaseSightVersion, not from a preferences key
        // like the others.
        long sightTableVersion = ((App)getApplicationContext()).getSettings().getDatabaseSightVersion();

        long eatImageVersion = ((App)getApplicationContext()).getSettings().preferences.getLong("image_eat_sleep_version", 0);
        long foodImageVersion = ((App)getApplicationContext()).getSettings().preferences.getLong("image_food_version", 0);
        long guidebookImageVersion = ((App)getApplicationContext()).getSettings().preferences.getLong("image_guidebook_version", 0);
        long sightImageVersion = ((App)getApplicationContext()).getSettings().preferences.getLong("image_sight_version", 0);


        // actualVersions must contain all eight keys. get returns null for a missing key, and
        // unboxing that to long throws NullPointerException.
        long actualEatTableVersion = actualVersions.get("database_eat_sleep_version");
        long actualDrinkTableVersion = actualVersions.get("database_food_version");
        long actualGuidebookTableVersion = actualVersions.get("database_guidebook_version");
        long actualSightTableVersion = actualVersions.get("database_sight_version");

        long actualEatImageVersion = actualVersions.get("image_eat_sleep_version");
        long actualDrinkImageVersion = actualVersions.get("image_food_version");
        long actualGuidebookImageVersion = actualVersions.get("image_guidebook_version");
        long actualSightImageVersion = actualVersions.get("image_sight_version");

        return eatTableVersion != actualEatTableVersion
                || foodTableVersion != actualDrinkTableVersion
                || guidebookTableVersion != actualGuidebookTableVersion
                || sightTableVersion != actualSightTableVersion
                || eatImageVersion != actualEatImageVersion
                || foodImageVersion != actualDrinkImageVersion
                || guidebookImageVersion != actualGuidebookImageVersion
                || sightImageVersion != actualSightImageVersion;
    }

    /**
     * Compares the value of getDatabaseSightVersion with the actual "image_sight_version".
     * listObserver uses this to decide whether a failed sight image download still counts as done.
     */
    public final boolean isImageSightUpToDate()
    {
        long version = ((App)getApplicationContext()).getSettings().getDatabaseSightVersion();
        long actualVersion = actualVersions.get("image_sight_version");

        return version == actualVersion;
    }

    /**
     * Cancels the update notification and replaces this screen with MainActivity. finish keeps
     * Back from returning here.
     */
    public final void openMainActivity()
    {
        messageView.setText(getResources().getString(R.string.activity_loading_database_text_view_starting_msg));
        setProgressState(progressOther, resultOther, (byte) 1);
        // cancel notification
        int NOTIFICATION_ID = 20202;
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFICATION_ID);
        openActivity(this, MainActivity.class);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading_database);

        Bundle extras = getIntent().getExtras();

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


        // Both bundle entries come from createIntent. Without extras there is nothing to compare
        // against, so the error screen is shown.
        if (extras != null) {
            // get information about exist database and image version
            HashMap<String, Boolean> statuses = (HashMap<String, Boolean>) extras.getSerializable("BUNDLE_UPDATE_STATUSES");
            // Unchecked cast: the serialized value must be a HashMap<String, Long> holding all
            // eight version keys.
            this.actualVersions = (HashMap<String, Long>) extras.getSerializable("BUNDLE_ACTUAL_VERSIONS");
            f_2 workPolicy = f_2.KEEP;
            b.b0.i_2 networkType = b.b0.i_2.CONNECTED;

            // Downloads start only when at least one stored version differs from the actual one.
            // Otherwise the activity goes straight on to MainActivity.
            if (hasVersionChanged()) {
                messageView.setText(getResources().getString(R.string.activity_loading_database_text_view_loading_msg));
                setProgressState(progressOther, resultOther, (byte) 0);
                // Collects every request except the sight image group, which requestsBuilder
                // builds separately.
                ArrayList<j_2> requests = new ArrayList<>();

                // Tables not flagged in statuses get no request and are shown as done immediately.
                // A key missing from statuses unboxes to null and throws.
                if (statuses.get("UPDATE_STATUS_DB_EAT")) {
                    HashMap<String, Object> inputMap = new HashMap<>();
                    inputMap.put("VERSION", actualVersions.get("database_eat_sleep_version").longValue());
                    // Each worker receives the target version under "VERSION" as a long.
                    e_2 inputData = new e_2(inputMap);
                    e_2.g(inputData);

                    c_2.a_2 constraintsBuilder = new c_2.a_2();
                    // Every request uses the same networkType, set to CONNECTED above.
                    constraintsBuilder.c = networkType;
                    c_2 requestConstraints = new c_2(constraintsBuilder);

                    p.a_2 requestBuilder = new j_2.a_2(UpdateDbEatWorker.class);
                    // The tag is the worker's full class name. The observers and row lookups find
                    // this request by that exact string.
                    requestBuilder.d.add("com.fendenia.guide.lviv.database.updater.UpdateDbEatWorker");
                    b.b0.r.p.j_2 workSpec = requestBuilder.c;
                    workSpec.e = inputData;
                    workSpec.j = requestConstraints;
                    requests.add((j_2) requestBuilder.a());
                } else {
                    setProgressState(getProgressBar("com.fendenia.guide.lviv.database.updater.UpdateDbEatWorker"), getResultImage("com.fendenia.guide.lviv.database.updater.UpdateDbEatWorker"), (byte) 1);
                }

                if (statuses.get("UPDATE_STATUS_DB_FOOD")) {
                    HashMap<String, Object> inputMap = new HashMap<>();
                    inputMap.put("VERSION", actualVersions.get("database_food_version").longValue());
                    e_2 inputData = new e_2(inputMap);
                    e_2.g(inputData);

                    c_2.a_2 constraintsBuilder = new c_2.a_2();
                    constraintsBuilder.c = networkType;
                    c_2 requestConstraints = new c_2(constraintsBuilder);

                    p.a_2 requestBuilder = new j_2.a_2(UpdateDbFoodWorker.class);
                    requestBuilder.d.add("com.fendenia.guide.lviv.database.updater.UpdateDbFoodWorker");
                    b.b0.r.p.j_2 workSpec = requestBuilder.c;
                    workSpec.e = inputData;
                    workSpec.j = requestConstraints;
                    requests.add((j_2) requestBuilder.a());
                } else {
                    setProgressState(getProgressBar("com.fendenia.guide.lviv.database.updater.UpdateDbFoodWorker"), getResultImage("com.fendenia.guide.lviv.database.updater.UpdateDbFoodWorker"), (byte) 1);
                }

                if (statuses.get("UPDATE_STATUS_DB_GUIDEBOOK")) {
                    HashMap<String, Object> inputMap = new HashMap<>();
                    inputMap.put("VERSION", actualVersions.get("database_guidebook_version").longValue());
                    e_2 inputData = new e_2(inputMap);
                    e_2.g(inputData);

                    c_2.a_2 constraintsBuilder = new c_2.a_2();
                    constraintsBuilder.c = networkType;
                    c_2 requestConstraints = new c_2(constraintsBuilder);

                    p.a_2 requestBuilder = new j_2.a_2(UpdateDbGuidebookWorker.class);
                    requestBuilder.d.add("com.fendenia.guide.lviv.database.updater.UpdateDbGuidebookWorker");
                    b.b0.r.p.j_2 workSpec = requestBuilder.c;
                    workSpec.e = inputData;
                    workSpec.j = requestConstraints;
                    requests.add((j_2) requestBuilder.a());
                } else {
                    setProgressState(getProgressBar("com.fendenia.guide.lviv.database.updater.UpdateDbGuidebookWorker"), getResultImage("com.fendenia.guide.lviv.database.updater.UpdateDbGuidebookWorker"), (byte) 1);
                }

                if (statuses.get("UPDATE_STATUS_DB_SIGHT")) {
                    HashMap<String, Object> inputMap = new HashMap<>();
                    inputMap.put("VERSION", actualVersions.get("database_sight_version").longValue());
                    e_2 inputData = new e_2(inputMap);
                    e_2.g(inputData);

                    c_2.a_2 constraintsBuilder = new c_2.a_2();
                    constraintsBuilder.c = networkType;
                    c_2 requestConstraints = new c_2(constraintsBuilder);

                    p.a_2 requestBuilder = new j_2.a_2(UpdateDbSightWorker.class);
                    requestBuilder.d.add("com.fendenia.guide.lviv.database.updater.UpdateDbSightWorker");
                    b.b0.r.p.j_2 workSpec = requestBuilder.c;
                    workSpec.e = inputData;
                    workSpec.j = requestConstraints;
                    requests.add((j_2) requestBuilder.a());
                } else {
                    setProgressState(getProgressBar("com.fendenia.guide.lviv.database.updater.UpdateDbSightWorker"), getResultImage("com.fendenia.guide.lviv.database.updater.UpdateDbSightWorker"), (byte) 1);
                }

                if (statuses.get("UPDATE_STATUS_IMAGE_EAT")) {
                    HashMap<String, Object> inputMap = new HashMap<>();
                    inputMap.put("VERSION", actualVersions.get("image_eat_sleep_version").longValue());
                    e_2 inputData = new e_2(inputMap);
                    e_2.g(inputData);

                    c_2.a_2 constraintsBuilder = new c_2.a_2();
                    constraintsBuilder.c = networkType;
                    c_2 requestConstraints = new c_2(constraintsBuilder);

                    p.a_2 requestBuilder = new j_2.a_2(UpdateImageEatWorker.class);
                    requestBuilder.d.add("com.fendenia.guide.lviv.database.updater.UpdateImageEatWorker");
                    b.b0.r.p.j_2 workSpec = requestBuilder.c;
                    workSpec.e = inputData;
                    workSpec.j = requestConstraints;
                    requests.add((j_2) requestBuilder.a());
                } else {
                    setProgressState(getProgressBar("com.fendenia.guide.lviv.database.updater.UpdateImageEatWorker"), getResultImage("com.fendenia.guide.lviv.database.updater.UpdateImageEatWorker"), (byte) 1);
                }

                if (statuses.get("UPDATE_STATUS_IMAGE_FOOD")) {
                    HashMap<String, Object> inputMap = new HashMap<>();
                    inputMap.put("VERSION", actualVersions.get("image_food_version").longValue());
                    e_2 inputData = new e_2(inputMap);
                    e_2.g(inputData);

                    c_2.a_2 constraintsBuilder = new c_2.a_2();
                    constraintsBuilder.c = networkType;
                    c_2 requestConstraints = new c_2(constraintsBuilder);

                    p.a_2 requestBuilder = new j_2.a_2(UpdateImageFoodWorker.class);
                    requestBuilder.d.add("com.fendenia.guide.lviv.database.updater.UpdateImageFoodWorker");
                    b.b0.r.p.j_2 workSpec = requestBuilder.c;
                    workSpec.e = inputData;
                    workSpec.j = requestConstraints;
                    requests.add((j_2) requestBuilder.a());
                } else {
                    setProgressState(getProgressBar("com.fendenia.guide.lviv.database.updater.UpdateImageFoodWorker"), getResultImage("com.fendenia.guide.lviv.database.updater.UpdateImageFoodWorker"), (byte) 1);
                }

                if (statuses.get("UPDATE_STATUS_IMAGE_GUIDEBOOK")) {
                    HashMap<String, Object> inputMap = new HashMap<>();
                    inputMap.put("VERSION", actualVersions.get("image_guidebook_version").longValue());
                    e_2 inputData = new e_2(inputMap);
                    e_2.g(inputData);

                    c_2.a_2 constraintsBuilder = new c_2.a_2();
                    constraintsBuilder.c = networkType;
                    c_2 requestConstraints = new c_2(constraintsBuilder);

                    p.a_2 requestBuilder = new j_2.a_2(UpdateImageGuidebookWorker.class);
                    requestBuilder.d.add("com.fendenia.guide.lviv.database.updater.UpdateImageGuidebookWorker");
                    b.b0.r.p.j_2 workSpec = requestBuilder.c;
                    workSpec.e = inputData;
                    workSpec.j = requestConstraints;
                    requests.add((j_2) requestBuilder.a());
                } else {
                    setProgressState(getProgressBar("com.fendenia.guide.lviv.database.updater.UpdateImageGuidebookWorker"), getResultImage("com.fendenia.guide.lviv.database.updater.UpdateImageGuidebookWorker"), (byte) 1);
                }

                // sightRequests stays null when sight images need no update, so only the other
                // group is enqueued.
                ArrayList<j_2> sightRequests;
                if (statuses.get("UPDATE_STATUS_IMAGE_SIGHT")) {
                    long version = actualVersions.get("image_sight_version").longValue();
                    sightRequests = requestsBuilder(version, networkType);
                } else {
                    setProgressState(getProgressBar("TAG_UPDATE_TASK_IMAGE_SIGHT_REQUESTS"), getResultImage("TAG_UPDATE_TASK_IMAGE_SIGHT_REQUESTS"), (byte) 1);
                    sightRequests = null;
                }

                // send all requests
                if (sightRequests != null && sightRequests.size() != 0) {
                    // The sight image workers are enqueued under their own unique name, separate
                    // from the other requests. The query at 528 looks work up by exactly this
                    // name, so the two strings must stay identical.
                    o.b().a("TAG_UPDATE_TASK_IMAGE_SIGHT_REQUESTS", workPolicy, sightRequests);
                    o.b().a("TAG_UPDATE_TASK_OTHER_REQUESTS", workPolicy, requests);
                } else {
                    // Enqueued even when every flag was false and requests is empty.
                    o.b().a("TAG_UPDATE_TASK_OTHER_REQUESTS", workPolicy, requests);
                }

                // build update notification
                h_2 builder = new h_2(getApplicationContext(), "CHANNEL_ID_NOTIFICATION");
                builder.v.icon = R.drawable.ic_update;
                builder.d = h_2.b(getResources().getString(R.string.notification_update_db_title));
                builder.e = h_2.b(getResources().getString(R.string.notification_update_db_msg));
                // progress: max 100, current 0, indeterminate
                builder.j = 100;
                builder.k_2 = 0;
                builder.l = true;
                // ongoing
                builder.c(2, true);
                // time out after 10 minutes
                builder.t = 600000L;

                Notification notification = builder.a();
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // The id 20202 must match the id cancelled in showError and openMainActivity.
                notificationManager.notify(20202, notification);

                // observers
                Observer<List<n>> listObserver = new Observer<List<n>>() {
                    @Override
                    public void onChanged(List<n> workInfoList) {
                        for (n workInfo : workInfoList) {
                            // Workers report failure by putting "error" under their own class name
                            // in the output data. The default "" keeps a missing key from ever
                            // matching. Only the Buy worker's key is checked for the whole sight
                            // group.
                            if (workInfo != null && workInfo.f().h("com.fendenia.guide.lviv.database.updater.UpdateImageSightBuyWorker", "").equals("error")) {
                                // if image is up to date (was downloaded in previous versions) -> everything is ok
                                if (isImageSightUpToDate()) {
                                    setProgressState(getProgressBar("TAG_UPDATE_TASK_IMAGE_SIGHT_REQUESTS"), getResultImage("TAG_UPDATE_TASK_IMAGE_SIGHT_REQUESTS"), (byte) 1);
                                } else {
                                    setProgressState(getProgressBar("TAG_UPDATE_TASK_IMAGE_SIGHT_REQUESTS"), getResultImage("TAG_UPDATE_TASK_IMAGE_SIGHT_REQUESTS"), (byte) -1);
                                }
                            } else if (workInfo != null && workInfo.f().h("com.fendenia.guide.lviv.database.updater.UpdateDbEatWorker", "").equals("error")) {
                                showError();
                            } else if (workInfo != null && workInfo.f().h("com.fendenia.guide.lviv.database.updater.UpdateDbFoodWorker", "").equals("error")) {
                                showError();
                            } else if (workInfo != null && workInfo.f().h("com.fendenia.guide.lviv.database.updater.UpdateDbGuidebookWorker", "").equals("error")) {
                                showError();
                            } else if (workInfo != null && workInfo.f().h("com.fendenia.guide.lviv.database.updater.UpdateDbSightWorker", "").equals("error")) {
                                showError();
                            } else if (workInfo != null && workInfo.f().h("com.fendenia.guide.lviv.database.updater.UpdateImageEatWorker", "").equals("error")) {
                                showError();
                            } else if (workInfo != null && workInfo.f().h("com.fendenia.guide.lviv.database.updater.UpdateImageFoodWorker", "").equals("error")) {
                                showError();
                            } else if (workInfo != null && workInfo.f().h("com.fendenia.guide.lviv.database.updater.UpdateImageGuidebookWorker", "").equals("error")) {
                                showError();
                            }

                        }
                    }
                };

                // per-worker status observer
                Observer<List<n>> workInfoObserver = new Observer<List<n>>() {
                    @Override
                    public void onChanged(List<n> workInfoList) {
                        // A failure here only turns that worker's row into the error icon. The
                        // full error screen comes from showError.
                        for (n workInfo : workInfoList) {
                            if (workInfo != null && workInfo.f().h("com.fendenia.guide.lviv.database.updater.UpdateDbEatWorker", "").equals("error")) {
                                // update progress bars
                                setProgressState(getProgressBar("com.fendenia.guide.lviv.database.updater.UpdateDbEatWorker"), getResultImage("com.fendenia.guide.lviv.database.updater.UpdateDbEatWorker"), (byte) -1);
                            } else if (workInfo != null && workInfo.f().h("com.fendenia.guide.lviv.database.updater.UpdateDbFoodWorker", "").equals("error")) {
                                // update progress bars
                                setProgressState(getProgressBar("com.fendenia.guide.lviv.database.updater.UpdateDbFoodWorker"), getResultImage("com.fendenia.guide.lviv.database.updater.UpdateDbFoodWorker"), (byte) -1);
                            } else if (workInfo != null && workInfo.f().h("com.fendenia.guide.lviv.database.updater.UpdateDbGuidebookWorker", "").equals("error")) {
                                // update progress bars
                                setProgressState(getProgressBar("com.fendenia.guide.lviv.database.updater.UpdateDbGuidebookWorker"), getResultImage("com.fendenia.guide.lviv.database.updater.UpdateDbGuidebookWorker"), (byte) -1);
                            } else if (workInfo != null && workInfo.f().h("com.fendenia.guide.lviv.database.updater.UpdateDbSightWorker", "").equals("error")) {
                                // update progress bars
                                setProgressState(getProgressBar("com.fendenia.guide.lviv.database.updater.UpdateDbSightWorker"), getResultImage("com.fendenia.guide.lviv.database.updater.UpdateDbSightWorker"), (byte) -1);
                            } else if (workInfo != null && workInfo.f().h("com.fendenia.guide.lviv.database.updater.UpdateImageEatWorker", "").equals("error")) {
                                // update progress bars
                                setProgressState(getProgressBar("com.fendenia.guide.lviv.database.updater.UpdateImageEatWorker"), getResultImage("com.fendenia.guide.lviv.database.updater.UpdateImageEatWorker"), (byte) -1);
                            } else if (workInfo != null && workInfo.f().h("com.fendenia.guide.lviv.database.updater.UpdateImageFoodWorker", "").equals("error")) {
                                // update progress bars
                                setProgressState(getProgressBar("com.fendenia.guide.lviv.database.updater.UpdateImageFoodWorker"), getResultImage("com.fendenia.guide.lviv.database.updater.UpdateImageFoodWorker"), (byte) -1);
                            } else if (workInfo != null && workInfo.f().h("com.fendenia.guide.lviv.database.updater.UpdateImageGuidebookWorker", "").equals("error")) {
                                // update progress bars
                                setProgressState(getProgressBar("com.fendenia.guide.lviv.database.updater.UpdateImageGuidebookWorker"), getResultImage("com.fendenia.guide.lviv.database.updater.UpdateImageGuidebookWorker"), (byte) -1);
                            }
                        }
                    }
                };

                // observe the work infos of the unique image sight work
                i_2 workManager = (i_2) o.b();
                b.b0.r.p.p workSpecDao = (b.b0.r.p.p) workManager.c.r();
                // Selects the work specs registered under a given unique name. The single "?"
                // matches the argument count 1 and is bound at index 1 on the next line.
                b.u.j_2 query = b.u.j_2.f("SELECT id, state, output FROM workspec WHERE id IN (SELECT work_spec_id FROM workname WHERE name=?)",
                        1);
                // Must equal the unique name used when enqueueing at 438, or the observer sees an
                // empty list.
                query.k(1, "TAG_UPDATE_TASK_IMAGE_SIGHT_REQUESTS");
                LiveData workStatusLiveData = new b.b0.r.p.o(workSpecDao, workSpecDao.a.b_4, query).b_4;
                b.c.a.c.a_2<List<b.b0.r.p.j_2.c_2>, List<n>> workInfoMapper = b.b0.r.p.j_2.q;
                b.b0.r.q.m.a_2 taskExecutor = workManager.d;
                Object lock = new Object();
                q<List<n>> mappedLiveData = new q<>();
                // mappedLiveData follows workStatusLiveData, with each change converted through
                // workInfoMapper on taskExecutor under the lock created just above.
                mappedLiveData.l(workStatusLiveData, new b.b0.r.q.f_2(taskExecutor, lock, workInfoMapper, mappedLiveData));
                b.b0.r.j_2 tracker = workManager.j;
                // listObserver only receives the work of the sight image group, with this activity
                // as the owner.
                new b.b0.r.j_2.a_2<>(tracker, mappedLiveData).f(this, listObserver);

                // Each worker is observed through the tag added at enqueue time. That tag is also
                // the key in getProgressBar, getResultImage and the output data, so all four must
                // stay in sync.
                o.b().c("com.fendenia.guide.lviv.database.updater.UpdateDbEatWorker").f(this, workInfoObserver);
                o.b().c("com.fendenia.guide.lviv.database.updater.UpdateDbFoodWorker").f(this, workInfoObserver);
                o.b().c("com.fendenia.guide.lviv.database.updater.UpdateDbGuidebookWorker").f(this, workInfoObserver);
                o.b().c("com.fendenia.guide.lviv.database.updater.UpdateDbSightWorker").f(this, workInfoObserver);
                o.b().c("com.fendenia.guide.lviv.database.updater.UpdateImageEatWorker").f(this, workInfoObserver);
                o.b().c("com.fendenia.guide.lviv.database.updater.UpdateImageFoodWorker").f(this, workInfoObserver);
                o.b().c("com.fendenia.guide.lviv.database.updater.UpdateImageGuidebookWorker").f(this, workInfoObserver);
            } else {
                openMainActivity();
            }
        } else {
            showError();
        }

        // Runs after the branches above, so requests may already be enqueued when
        // NoInternetActivity opens.
        if (!isNetworkAvailable()) {
            openActivity(this, NoInternetActivity.class);
            finish();
        }
    }

    /**
     * Builds the seven sight image requests. All of them carry the same version and constraint,
     * and each is tagged with its own class name. Note that the Outdoors class name and tag end in
     * "Workers".
     */
    private ArrayList<j_2> requestsBuilder(long version, b.b0.i_2 networkType)
    {
        ArrayList<j_2> requests = new ArrayList<>();

        HashMap<String, Object> inputMapBuy = new HashMap<>();
        inputMapBuy.put("VERSION", version);
        e_2 inputDataBuy = new e_2(inputMapBuy);
        e_2.g(inputDataBuy);

        c_2.a_2 constraintsBuilderBuy = new c_2.a_2();
        constraintsBuilderBuy.c = networkType;
        c_2 requestConstraintsBuy = new c_2(constraintsBuilderBuy);

        // Only this worker's output key is checked by listObserver, so a failure reported by the
        // other six sight workers leaves the sight row unchanged.
        p.a_2 requestBuy = new j_2.a_2(UpdateImageSightBuyWorker.class);
        requestBuy.d.add("com.fendenia.guide.lviv.database.updater.UpdateImageSightBuyWorker");
        b.b0.r.p.j_2 workSpecBuy = requestBuy.c;
        workSpecBuy.e = inputDataBuy;
        workSpecBuy.j = requestConstraintsBuy;
        requests.add((j_2) requestBuy.a());

        HashMap<String, Object> inputMapFun = new HashMap<>();
        inputMapFun.put("VERSION", version);
        e_2 inputDataFun = new e_2(inputMapFun);
        e_2.g(inputDataFun);

        c_2.a_2 constraintsBuilderFun = new c_2.a_2();
        constraintsBuilderFun.c = networkType;
        c_2 requestConstraintsFun = new c_2(constraintsBuilderFun);

        p.a_2 requestFun = new j_2.a_2(UpdateImageSightFunWorker.class);
        requestFun.d.add("com.fendenia.guide.lviv.database.updater.UpdateImageSightFunWorker");
        b.b0.r.p.j_2 workSpecFun = requestFun.c;
        workSpecFun.e = inputDataFun;
        workSpecFun.j = requestConstraintsFun;
        requests.add((j_2) requestFun.a());

        HashMap<String, Object> inputMapSeeBuilding = new HashMap<>();
        inputMapSeeBuilding.put("VERSION", version);
        e_2 inputDataSeeBuilding = new e_2(inputMapSeeBuilding);
        e_2.g(inputDataSeeBuilding);

        c_2.a_2 constraintsBuilderSeeBuilding = new c_2.a_2();
        constraintsBuilderSeeBuilding.c = networkType;
        c_2 requestConstraintsSeeBuilding = new c_2(constraintsBuilderSeeBuilding);

        p.a_2 requestSeeBuilding = new j_2.a_2(UpdateImageSightSeeBuildingWorker.class);
        requestSeeBuilding.d.add("com.fendenia.guide.lviv.database.updater.UpdateImageSightSeeBuildingWorker");
        b.b0.r.p.j_2 workSpecSeeBuilding = requestSeeBuilding.c;
        workSpecSeeBuilding.e = inputDataSeeBuilding;
        workSpecSeeBuilding.j = requestConstraintsSeeBuilding;
        requests.add((j_2) requestSeeBuilding.a());

        HashMap<String, Object> inputMapSeeEntertainment = new HashMap<>();
        inputMapSeeEntertainment.put("VERSION", version);
        e_2 inputDataSeeEntertainment = new e_2(inputMapSeeEntertainment);
        e_2.g(inputDataSeeEntertainment);

        c_2.a_2 constraintsBuilderSeeEntertainment = new c_2.a_2();
        constraintsBuilderSeeEntertainment.c = networkType;
        c_2 requestConstraintsSeeEntertainment = new c_2(constraintsBuilderSeeEntertainment);

        p.a_2 requestSeeEntertainment = new j_2.a_2(UpdateImageSightSeeEntertainmentWorker.class);
        requestSeeEntertainment.d.add("com.fendenia.guide.lviv.database.updater.UpdateImageSightSeeEntertainmentWorker");
        b.b0.r.p.j_2 workSpecSeeEntertainment = requestSeeEntertainment.c;
        workSpecSeeEntertainment.e = inputDataSeeEntertainment;
        workSpecSeeEntertainment.j = requestConstraintsSeeEntertainment;
        requests.add((j_2) requestSeeEntertainment.a());

        HashMap<String, Object> inputMapSeeMonument = new HashMap<>();
        inputMapSeeMonument.put("VERSION", version);
        e_2 inputDataSeeMonument = new e_2(inputMapSeeMonument);
        e_2.g(inputDataSeeMonument);

        c_2.a_2 constraintsBuilderSeeMonument = new c_2.a_2();
        constraintsBuilderSeeMonument.c = networkType;
        c_2 requestConstraintsSeeMonument = new c_2(constraintsBuilderSeeMonument);

        p.a_2 requestSeeMonument = new j_2.a_2(UpdateImageSightSeeMonumentWorker.class);
        requestSeeMonument.d.add("com.fendenia.guide.lviv.database.updater.UpdateImageSightSeeMonumentWorker");
        b.b0.r.p.j_2 workSpecSeeMonument = requestSeeMonument.c;
        workSpecSeeMonument.e = inputDataSeeMonument;
        workSpecSeeMonument.j = requestConstraintsSeeMonument;
        requests.add((j_2) requestSeeMonument.a());

        HashMap<String, Object> inputMapSeeOther = new HashMap<>();
        inputMapSeeOther.put("VERSION", version);
        e_2 inputDataSeeOther = new e_2(inputMapSeeOther);
        e_2.g(inputDataSeeOther);

        c_2.a_2 constraintsBuilderSeeOther = new c_2.a_2();
        constraintsBuilderSeeOther.c = networkType;
        c_2 requestConstraintsSeeOther = new c_2(constraintsBuilderSeeOther);

        p.a_2 requestSeeOther = new j_2.a_2(UpdateImageSightSeeOtherWorker.class);
        requestSeeOther.d.add("com.fendenia.guide.lviv.database.updater.UpdateImageSightSeeOtherWorker");
        b.b0.r.p.j_2 workSpecSeeOther = requestSeeOther.c;
        workSpecSeeOther.e = inputDataSeeOther;
        workSpecSeeOther.j = requestConstraintsSeeOther;
        requests.add((j_2) requestSeeOther.a());

        HashMap<String, Object> inputMapSeeOutdoors = new HashMap<>();
        inputMapSeeOutdoors.put("VERSION", version);
        e_2 inputDataSeeOutdoors = new e_2(inputMapSeeOutdoors);
        e_2.g(inputDataSeeOutdoors);

        c_2.a_2 constraintsBuilderSeeOutdoors = new c_2.a_2();
        constraintsBuilderSeeOutdoors.c = networkType;
        c_2 requestConstraintsSeeOutdoors = new c_2(constraintsBuilderSeeOutdoors);

        p.a_2 requestSeeOutdoors = new j_2.a_2(UpdateImageSightSeeOutdoorsWorkers.class);
        requestSeeOutdoors.d.add("com.fendenia.guide.lviv.database.updater.UpdateImageSightSeeOutdoorsWorkers");
        b.b0.r.p.j_2 workSpecSeeOutdoors = requestSeeOutdoors.c;
        workSpecSeeOutdoors.e = inputDataSeeOutdoors;
        workSpecSeeOutdoors.j = requestConstraintsSeeOutdoors;
        requests.add((j_2) requestSeeOutdoors.a());

        return requests;
    }

    /**
     * The bundle keys must match the ones read in onCreate. Both maps are needed, since onCreate
     * reads every version and status key without null checks.
     */
    public static Intent createIntent(Context context, HashMap<String, Boolean> statuses, HashMap<String, Long> actualVersions)
    {
        Intent intent = new Intent(context, LoadingDatabaseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE_UPDATE_STATUSES", statuses);
        bundle.putSerializable("BUNDLE_ACTUAL_VERSIONS", actualVersions);
        intent.putExtras(bundle);
        return intent;
    }
}
