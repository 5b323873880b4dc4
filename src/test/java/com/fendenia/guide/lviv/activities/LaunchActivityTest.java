/*
 * Each test builds LaunchActivity and idles the main looper so the consent, fetch and
 * version-check callbacks run. It then reads the next intent the app fired, the settings
 * preferences or the exit status. The consent library is steered through its static fields, and
 * the remote config through a temporary backend folder. TestStatics.reset() restores both after
 * every test.
 */
package com.fendenia.guide.lviv.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.fendenia.guide.lviv.App;
import com.fendenia.guide.lviv.ExitTrap;
import com.fendenia.guide.lviv.R;
import com.fendenia.guide.lviv.TestStatics;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

import app.guide.city.core.launch.VersionCheckTask;

/** Consent, the remote versions and the choice of the next screen, from LaunchActivity. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    @Rule
    public final TemporaryFolder temp = new TemporaryFolder();

    private final App app = (App) RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        TestStatics.reset();
    }

    @Test
    public void firstStartOnline_showsConsentForm_recordsChoice_opensLoadingScreenWithEveryPart() {
        // No versions are stored, so each counts as 0 against the remote 1: every part is both
        // newer and missing, and the loading screen gets all eight.
        TestStatics.connectNetwork();
        ConsentForm.choice = ConsentStatus.PERSONALIZED;

        LaunchActivity activity = start().get();

        // The form closed with PERSONALIZED, which is stored as gdpr_status true.
        assertTrue(prefs().getBoolean("gdpr_status", false));
        Intent next = nextStarted(LoadingDatabaseActivity.class);
        HashMap<?, ?> statuses = (HashMap<?, ?>) next.getSerializableExtra("BUNDLE_UPDATE_STATUSES");
        HashMap<?, ?> versions = (HashMap<?, ?>) next.getSerializableExtra("BUNDLE_ACTUAL_VERSIONS");
        for (int i = 0; i < 8; i++) {
            assertEquals(true, statuses.get(VersionCheckTask.STATUS_KEYS[i]));
            assertEquals(1L, versions.get(VersionCheckTask.VERSION_KEYS[i]));
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void upToDate_knownConsent_opensMainWithoutForm_andCountsTheStart() {
        TestStatics.connectNetwork();
        // A known consent skips the form, so gdpr_status is never written.
        ConsentInformation.consentStatus = ConsentStatus.NON_PERSONALIZED;
        storeVersions(1);
        prefs().edit().putInt("start_number", 4).commit();

        ActivityController<LaunchActivity> controller = start();

        nextStarted(MainActivity.class);
        assertFalse(prefs().contains("gdpr_status"));
        // start_number is read after the activity is destroyed, and by then it must have gone from
        // 4 to 5.
        controller.pause().stop().destroy();
        assertEquals(5, prefs().getInt("start_number", 0));
    }

    @Test
    public void newerWithEverythingStored_asksFirst_thenOpensLoadingScreenForTheNewerPart() throws Exception {
        TestStatics.connectNetwork();
        storeVersions(1);
        // Only image_food_version goes from 1 to 2, so one part is newer and none is missing,
        // which leads to the dialog.
        useBackend("{\"database_eat_sleep_version\": 1, \"database_food_version\": 1, \"database_guidebook_version\": 1,"
                + " \"database_sight_version\": 1, \"image_eat_sleep_version\": 1, \"image_food_version\": 2,"
                + " \"image_guidebook_version\": 1, \"image_sight_version\": 1}");

        LaunchActivity activity = start().get();

        // Nothing starts until the dialog is answered.
        assertNull(shadowOf(app).getNextStartedActivity());
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TAG_DIALOG_UPDATE");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so the work the positive click queued runs before the next intent is read.
        shadowOf(getMainLooper()).idle();
        Intent next = nextStarted(LoadingDatabaseActivity.class);
        HashMap<?, ?> statuses = (HashMap<?, ?>) next.getSerializableExtra("BUNDLE_UPDATE_STATUSES");
        // remove checks this status and also takes it out, so the next line proves that no other
        // part is marked.
        assertEquals(true, statuses.remove("UPDATE_STATUS_IMAGE_FOOD"));
        assertFalse(statuses.containsValue(true));
        assertEquals(2L, ((HashMap<?, ?>) next.getSerializableExtra("BUNDLE_ACTUAL_VERSIONS")).get("image_food_version"));
    }

    @Test
    public void consentFormErrorOrFailedFetch_takesTheErrorExit_withRestartSnackbar() throws Exception {
        TestStatics.connectNetwork();
        ConsentForm.loadFailureReason = "no form";
        // A form that fails to load exits with status -1, before any choice is recorded.
        assertEquals(-1, ExitTrap.exitStatus(() -> start()));
        assertFalse(prefs().contains("gdpr_status"));

        ConsentForm.loadFailureReason = null;
        // The backend folder gets no remote_config.json, so the fetch fails after the consent form
        // has closed normally.
        useBackend(null);
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class);
        // setup and the idle both run inside the trap, since the exit can come from a callback the
        // looper runs.
        assertEquals(-1, ExitTrap.exitStatus(() -> {
            controller.setup();
            shadowOf(getMainLooper()).idle();
        }));
        // Runs the main-thread work still queued when the trapped exit ended the step.
        shadowOf(getMainLooper()).idle();

        // This time the form closed, so the choice was stored before the fetch failed.
        assertTrue(prefs().contains("gdpr_status"));
        assertTrue(controller.get().isFinishing());
        TextView snackbar = controller.get().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(app.getString(R.string.error_restart_app), snackbar.getText().toString());
    }

    @Test
    public void offline_completeOpensMain_incompleteOpensNoInternet_whereTryAgainWaitsForTheNetwork() throws Exception {
        // A failed consent update goes on to the version check; with no network and nothing
        // stored, it sends the user to NoInternetActivity.
        ConsentInformation.failureReason = "offline";
        TestStatics.disconnectNetwork();
        start();
        nextStarted(NoInternetActivity.class);

        ActivityController<NoInternetActivity> noInternet = Robolectric.buildActivity(NoInternetActivity.class).setup();
        // While still offline, the click shows a toast and the screen stays.
        noInternet.get().findViewById(R.id.button_try_again).performClick();
        assertEquals(app.getString(R.string.error_no_internet), ShadowToast.getTextOfLatestToast());
        assertFalse(noInternet.get().isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        TestStatics.connectNetwork();
        noInternet.get().findViewById(R.id.button_try_again).performClick();
        nextStarted(LaunchActivity.class);
        assertTrue(noInternet.get().isFinishing());
        // Pressing back on this screen exits the process with status 0.
        assertEquals(0, ExitTrap.exitStatus(() -> noInternet.get().onBackPressed()));

        TestStatics.disconnectNetwork();
        useBackend(null);
        // All eight parts are stored at version 3, with no network and no remote config, so the
        // start opens MainActivity.
        storeVersions(3);
        start();
        nextStarted(MainActivity.class);
    }

    private ActivityController<LaunchActivity> start() {
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        // Idles once more, because callbacks posted during setup have not run yet.
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    private Intent nextStarted(Class<?> screen) {
        Intent next = shadowOf(app).getNextStartedActivity();
        // A null next intent fails here with a NullPointerException rather than an assertion
        // message.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private SharedPreferences prefs() {
        return app.getSettings().preferences;
    }

    private void storeVersions(long version) {
        SharedPreferences.Editor editor = prefs().edit();
        for (String key : VersionCheckTask.VERSION_KEYS) {
            editor.putLong(key, version);
        }
        editor.commit();
    }

    /** A backend folder whose remote config is the given JSON (none when null). */
    private void useBackend(String remoteConfig) throws Exception {
        // The temporary folder replaces the default backend until reset() in tearDown points back.
        TestStatics.useBackend(temp.getRoot());
        if (remoteConfig != null) {
            Files.write(new File(temp.getRoot(), "remote_config.json").toPath(), remoteConfig.getBytes(StandardCharsets.UTF_8));
        }
    }
}
