/*
 * Startup screen that decides whether the app can go straight to the main screen or must first
 * download data. onCreate obtains Firebase Remote Config, reads the launch counter and requests
 * ad-consent information, and the result is delivered to a ConsentUpdateListener. The static
 * helpers take the activity as a parameter and forward to its instance methods, for example to
 * build the consent form or to check stored versions. When offline, checkVersionsAndProceed opens
 * either the main screen or the no-internet screen. When online, it fetches remote config and
 * passes the local versions to a VersionCheckTask through a FetchCompleteListener. The
 * ChoiceListener callbacks then choose between the main screen and the loading screen, which needs
 * the versions and updateStatuses maps filled.
 */
package com.fendenia.guide.lviv.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import app.presentation.callbacks.ChoiceListener;
import app.guide.city.core.launch.ConsentFormListener;
import app.guide.city.core.launch.ConsentUpdateListener;
import app.guide.city.core.launch.FetchCompleteListener;
import app.guide.city.core.launch.VersionCheckTask;
import app.storage.SettingsStore;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.fendenia.guide.lviv.App;
import com.fendenia.guide.lviv.R;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Check versions of database, images and internet
 */
public class LaunchActivity extends BaseActivity implements ChoiceListener {

    public FirebaseRemoteConfig remoteConfig;

    public ConsentForm consentForm = null;
    /**
     * Read from start_number in onCreate and written back one higher in onDestroy, e.g. a stored 3
     * becomes 4 when this screen is destroyed.
     */
    public int startCount;

    /**
     * This class only reads these maps; openLoadingScreen treats either one being null or empty as
     * an error and exits instead of passing them to LoadingDatabaseActivity.
     */
    public HashMap<String, Long> versions;
    public HashMap<String, Boolean> updateStatuses;

    public static void showNoInternet(LaunchActivity activity){
        activity.openActivity(activity, NoInternetActivity.class);
        activity.finish();
    }

    public static void exitWithError(LaunchActivity activity){
        activity.showErrorAndExit();
    }

    /**
     * Shows a snackbar on the launch layout whose action schedules a restart, then finishes and
     * ends the process with status -1 straight away.
     */
    public final void showErrorAndExit() {

        int id = R.id.activity_launch_layout;
        String title = getResources().getString(R.string.error_restart_app);
        String button = getResources().getString(R.string.action_consent_form_close_app);

        // Create new listener
        View.OnClickListener listener = new View.OnClickListener() {
            @Override public void onClick(View v) {

                //close application and restart it
                restartApp();
            }
        };

        View view = findViewById(id);
        showSnackbar(view, title, button, listener);

        finish();
        System.exit(-1);
    }

    public static void requestConsent(LaunchActivity activity) {

        // If the privacy-policy string is not a valid URL, the exception is only printed and the
        // form is built with a null URL.
        URL privacyUrl = null;

        try {
            privacyUrl = new URL(activity.getResources().getString(R.string.link_privacy_policy));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        ConsentForm.Builder builder = new ConsentForm.Builder(activity, privacyUrl);
        builder.withListener(new ConsentFormListener(activity));
        // Only the personalized-ads choice is enabled on the form.
        builder.withPersonalizedAdsOption();
        activity.consentForm = builder.build();

        // The form reports loaded (or an error) to its listener, which then shows it.
        activity.consentForm.load();
    }

    public static void openMain(LaunchActivity activity){
        activity.openMainActivity();
    }

    public static void checkVersionsAndProceed(LaunchActivity activity) {

        // Each stored version defaults to 0 when its key is absent, and the offline check reads 0
        // as data not yet present. The sight database version comes from getDatabaseSightVersion
        // instead of a preference key.
        long databaseEatSleep = ((App) activity.getApplicationContext())
                .getSettings().preferences.getLong("database_eat_sleep_version", 0L);

        long databaseFood = ((App) activity.getApplicationContext())
                .getSettings().preferences.getLong("database_food_version", 0L);

        long databaseGuidebook = ((App) activity.getApplicationContext())
                .getSettings().preferences.getLong("database_guidebook_version", 0L);

        long databaseSight = ((App) activity.getApplicationContext())
                .getSettings().getDatabaseSightVersion();

        long imagesEatSleep = ((App) activity.getApplicationContext())
                .getSettings().preferences.getLong("image_eat_sleep_version", 0L);

        long imagesFood = ((App) activity.getApplicationContext())
                .getSettings().preferences.getLong("image_food_version", 0L);

        long imagesGuidebook = ((App) activity.getApplicationContext())
                .getSettings().preferences.getLong("image_guidebook_version", 0L);

        long imagesSight = ((App) activity.getApplicationContext())
                .getSettings().preferences.getLong("image_sight_version", 0L);

        HashMap<String, Long> currentVersions = new HashMap<>();
        currentVersions.put("database_eat_sleep_version", databaseEatSleep);
        currentVersions.put("database_food_version", databaseFood);
        currentVersions.put("database_guidebook_version", databaseGuidebook);
        currentVersions.put("database_sight_version", databaseSight);
        currentVersions.put("image_eat_sleep_version", imagesEatSleep);
        currentVersions.put("image_food_version", imagesFood);
        currentVersions.put("image_guidebook_version", imagesGuidebook);
        currentVersions.put("image_sight_version", imagesSight);

        // get current version
        databaseEatSleep = currentVersions.get("database_eat_sleep_version");
        databaseFood = currentVersions.get("database_food_version");
        databaseGuidebook = currentVersions.get("database_guidebook_version");
        databaseSight = currentVersions.get("database_sight_version");

        imagesEatSleep = currentVersions.get("image_eat_sleep_version");
        imagesFood = currentVersions.get("image_food_version");
        imagesGuidebook = currentVersions.get("image_guidebook_version");
        imagesSight = currentVersions.get("image_sight_version");

        // Offline, all eight versions must be non-zero to open the main screen: e.g. every value
        // at 5 opens main, but imagesFood at 0 sends the user to NoInternetActivity.
        if (!activity.isNetworkAvailable()) {

            if (databaseEatSleep != 0L && databaseFood != 0L && databaseGuidebook != 0L && databaseSight != 0L
                    && imagesEatSleep != 0L && imagesFood != 0L && imagesGuidebook != 0L && imagesSight != 0L) {

                // no internet, but database and images exist - open main
                activity.openMainActivity();

            } else {

                // no internet and some files not exist
                activity.openActivity(activity, NoInternetActivity.class);
                activity.finish();
            }

        } else {

            // if there is internet - check versions in cloud and compare if needed
            VersionCheckTask versionCheckTask = new VersionCheckTask(activity,
                    databaseEatSleep, databaseFood, databaseGuidebook, databaseSight,
                    imagesEatSleep, imagesFood, imagesGuidebook, imagesSight);

            // remoteConfig is assigned in onCreate and must be set before this runs.
            activity.remoteConfig.fetchAndActivate().addOnCompleteListener(activity, new FetchCompleteListener(activity, versionCheckTask));
        }
    }

    /**
     * Finishing after the start removes the launch screen from the back stack, so Back from the
     * main screen does not return here.
     */
    public final void openMainActivity(){
        openActivity(LaunchActivity.this, MainActivity.class);
        this.finish();
    }

    public final void openLoadingScreen() {

        if ((updateStatuses == null) || (updateStatuses.size() == 0) ||
                (versions == null) || (versions.size() == 0)) {

            showErrorAndExit();

        } else {

            // Both maps are passed through LoadingDatabaseActivity.createIntent, and this screen
            // then finishes so Back cannot return to it.
            Intent loading = LoadingDatabaseActivity.createIntent(this, updateStatuses, versions);
            startActivity(loading);
            finish();
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);

        this.remoteConfig = FirebaseRemoteConfig.getInstance();

        App app = (App) getApplicationContext();
        SettingsStore store = app.getSettings();

        // get start quantity
        startCount = store.preferences.getInt("start_number", 0);

        // request consent from user
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {getResources().getString(R.string.id_publisher_admob)};
        ConsentUpdateListener listener = new ConsentUpdateListener(this);

        // The update runs asynchronously and reports to ConsentUpdateListener, which holds this
        // activity; the publisher id comes from resources.
        consentInformation.requestConsentInfoUpdate(publisherIds, listener);
    }

    @Override public void onDestroy(){

        App app = (App) getApplicationContext();
        SettingsStore store = app.getSettings();

        // Saved with apply, which updates the in-memory preferences now and writes to disk in the
        // background, so onDestroy does not block.
        int count = startCount + 1;
        SharedPreferences.Editor editor = store.preferences.edit();
        editor.putInt("start_number", count);
        editor.apply();

        super.onDestroy();
    }

    /**
     * The positive button starts the download screen; the negative button and Back go straight
     * to main.
     */
    @Override public void onPositive(DialogInterface dialog, String tag) {

        openLoadingScreen();
    }

    @Override public void onNegative(DialogInterface dialog, String tag) {

        openMainActivity();
    }

    @Override public void onBack(DialogInterface dialog, String tag) {

        openMainActivity();
    }
}
