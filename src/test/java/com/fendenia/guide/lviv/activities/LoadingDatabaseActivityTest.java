/*
 * Drives LoadingDatabaseActivity under Robolectric with launch intents built from
 * VersionCheckTask's status and version keys, then idles the main looper until the screen hands
 * off to another activity or marks its rows failed. intent and open build that launch intent, and
 * rows gathers the eight result images, whose tags the tests read as 1 for done and -1 for failed.
 * count reads row totals straight from the Room database. await polls a condition between looper
 * idles so work posted from worker threads can finish. tearDown resets TestStatics after every
 * test.
 */
package com.fendenia.guide.lviv.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.fendenia.guide.lviv.App;
import com.fendenia.guide.lviv.ExitTrap;
import com.fendenia.guide.lviv.R;
import com.fendenia.guide.lviv.TestStatics;
import com.fendenia.guide.lviv.database.local.AppRoomDatabase;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.Callable;

import app.guide.city.core.launch.VersionCheckTask;

/** The download screen, its rows, its error state and the way on to MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoadingDatabaseActivityTest {
    /**
     * JUnit gives each test a new empty directory and deletes it afterwards; the failure tests
     * pass its root to TestStatics.useBackend and then expect the workers to fail.
     */
    @Rule
    public final TemporaryFolder temp = new TemporaryFolder();

    /**
     * Cast to App for getImagesDir and getSettings, which the plain Application lacks.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();
    /**
     * Used to check that notification 20202 exists while the work runs and is gone once it ends.
     */
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @After
    public void tearDown() throws Exception {
        TestStatics.reset();
    }

    /**
     * Starts from LaunchActivity as a first run does and opens the LoadingDatabaseActivity intent
     * it started. It expects every row tag to be 1 and the notification removed. Each table must
     * hold as many rows as the matching backend folder has entries, and each picture folder must
     * contain files.
     */
    @Test
    public void firstDownloadFromLaunch_endsOnMain_withRowsDone_tablesAndPictureFoldersFilled() throws Exception {
        TestStatics.connectNetwork();
        Robolectric.buildActivity(LaunchActivity.class).setup();
        // Runs what LaunchActivity posted to the main looper, so the intent it started is recorded
        // before getNextStartedActivity reads it.
        shadowOf(getMainLooper()).idle();
        // The notification is checked before the main looper first idles: the work can't end sooner.
        ActivityController<LoadingDatabaseActivity> loading = Robolectric.buildActivity(LoadingDatabaseActivity.class,
                shadowOf(app).getNextStartedActivity()).create();
        assertNotNull(notifications.getNotificationChannel("CHANNEL_ID_NOTIFICATION"));
        assertNotNull(shadowOf(notifications).getNotification(20202));
        // Completes the lifecycle that create() began, the same steps setup() runs after create.
        LoadingDatabaseActivity activity = loading.start().postCreate(null).resume().visible().get();

        // Polls for up to 1500 rounds of idle plus 20 ms sleep, about 30 seconds, for the next
        // started activity, which must be MainActivity.
        assertEquals(MainActivity.class.getName(), awaitNextStarted().getComponent().getClassName());

        for (ImageView row : rows(activity)) {
            assertEquals((byte) 1, row.getTag());
        }
        assertNull(shadowOf(notifications).getNotification(20202));
        // Each folder's entry count is the expected row count: eat_sleep fills the eat_and_sleep
        // table and guidebooks fills the guidebook table.
        assertEquals(new File(TestStatics.BACKEND, "firestore/data/en/sight").list().length, count("sight"));
        assertEquals(new File(TestStatics.BACKEND, "firestore/data/en/food").list().length, count("food"));
        assertEquals(new File(TestStatics.BACKEND, "firestore/data/en/eat_sleep").list().length, count("eat_and_sleep"));
        assertEquals(new File(TestStatics.BACKEND, "firestore/guidebooks").list().length, count("guidebook"));
        // The folder name is the assertion message, so a failure names the empty folder.
        for (String folder : new String[]{"eat_sleep", "food", "guidebooks", "sight"}) {
            assertTrue(folder, new File(app.getImagesDir(), folder).list().length > 0);
        }
    }

    /**
     * Flags only the eat table at version 1 against the empty backend. The food row, not flagged,
     * holds 1 right after create, before any work has run. The eat work fails, so the screen shows
     * the error message and the snackbar, and the snackbar's action schedules LaunchActivity and
     * exits.
     */
    @Test
    public void failingTableOrSightPictureWorker_showsErrorState_whoseActionRestartsTheApp() throws Exception {
        TestStatics.connectNetwork();
        TestStatics.useBackend(temp.getRoot());
        ActivityController<LoadingDatabaseActivity> loading = Robolectric.buildActivity(LoadingDatabaseActivity.class,
                intent(1, "UPDATE_STATUS_DB_EAT")).create();
        assertEquals((byte) 1, loading.get().resultFoodDb.getTag());
        assertNotNull(shadowOf(notifications).getNotification(20202));
        LoadingDatabaseActivity activity = loading.start().postCreate(null).resume().visible().get();

        // resultOther turning to -1 is what the test waits for; the further idle lets the message
        // and the snackbar be posted before they are read.
        await(() -> Byte.valueOf((byte) -1).equals(activity.resultOther.getTag()));
        shadowOf(getMainLooper()).idle();

        assertEquals(app.getString(R.string.activity_loading_database_text_view_error_msg), activity.messageView.getText().toString());
        assertEquals((byte) -1, activity.resultEatDb.getTag());
        assertNull(shadowOf(notifications).getNotification(20202));
        TextView snackbar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(app.getString(R.string.error_restart_app), snackbar.getText().toString());
        // ExitTrap.exitStatus runs the snackbar action and yields the exit status, which must be
        // 0.
        assertEquals(0, ExitTrap.exitStatus(() -> activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick()));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The shadow of the alarm's PendingIntent returns the Intent it was created with, which
        // must start LaunchActivity.
        Intent restart = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(LaunchActivity.class.getName(), restart.getComponent().getClassName());

        // a failed sight-picture work with no pictures of the wanted version stored: the same error state
        WorkManager.getInstance(app).pruneWork().getResult().get();
        // pruneWork above removes the finished work records, so this screen sees only its own
        // sight-picture work. No image_sight_version is stored, so that failure shows the error
        // state.
        LoadingDatabaseActivity sights = open(1, "UPDATE_STATUS_IMAGE_SIGHT");
        await(() -> Byte.valueOf((byte) -1).equals(sights.resultOther.getTag()));
        assertEquals((byte) -1, sights.resultSightImage.getTag());
        assertEquals(app.getString(R.string.activity_loading_database_text_view_error_msg), sights.messageView.getText().toString());
        assertNull(shadowOf(notifications).getNotification(20202));
    }

    /**
     * Counterpart of the sight case above: with image_sight_version already 1, the failing
     * sight-picture work still leads on to MainActivity with the row at 1.
     */
    @Test
    public void failedSightPictures_countAsDone_whenTheStoredPictureVersionIsTheWantedOne() throws Exception {
        TestStatics.connectNetwork();
        TestStatics.useBackend(temp.getRoot());
        // commit writes synchronously, so the value is stored before the activity reads it.
        app.getSettings().preferences.edit().putLong("image_sight_version", 1).commit();

        LoadingDatabaseActivity activity = open(1, "UPDATE_STATUS_IMAGE_SIGHT");

        assertEquals(MainActivity.class.getName(), awaitNextStarted().getComponent().getClassName());
        assertEquals((byte) 1, activity.resultSightImage.getTag());
        boolean failed = false;
        // ORs over every work under the unique name, so the done row is shown to come from the
        // stored version and not from a successful download.
        for (WorkInfo info : WorkManager.getInstance(app).getWorkInfosForUniqueWork("TAG_UPDATE_TASK_IMAGE_SIGHT_REQUESTS").get()) {
            failed |= info.getState() == WorkInfo.State.FAILED;
        }
        assertTrue(failed);
    }

    /**
     * Three cases in turn. With no extras the screen shows the error message, sets resultOther to
     * -1 and starts nothing. With every version already stored at the wanted 1, it opens
     * MainActivity at once. Offline, it still opens Main when nothing is flagged, but opens
     * NoInternetActivity when a part is flagged at version 2.
     */
    @Test
    public void noExtrasShowsError_nothingChangedOpensMain_offlineOpensNoInternet() throws Exception {
        TestStatics.connectNetwork();
        LoadingDatabaseActivity bare = Robolectric.buildActivity(LoadingDatabaseActivity.class).setup().get();
        assertEquals(app.getString(R.string.activity_loading_database_text_view_error_msg), bare.messageView.getText().toString());
        assertEquals((byte) -1, bare.resultOther.getTag());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Stores 1 under every version key, so the versions asked for below (1) equal the stored
        // ones.
        for (String key : VersionCheckTask.VERSION_KEYS) {
            app.getSettings().preferences.edit().putLong(key, 1).commit();
        }
        open(1);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        TestStatics.disconnectNetwork();
        open(1);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity consumes each intent, so null here shows the offline open started
        // only MainActivity.
        assertNull(shadowOf(app).getNextStartedActivity());
        // Version 2 differs from the stored 1 and the eat table is flagged, so offline the screen
        // goes to NoInternetActivity.
        open(2, "UPDATE_STATUS_DB_EAT");
        assertEquals(NoInternetActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The screen as LaunchActivity opens it: every part wanted at the given version, the named parts flagged. */
    private LoadingDatabaseActivity open(long version, String... flagged) {
        return Robolectric.buildActivity(LoadingDatabaseActivity.class, intent(version, flagged)).setup().get();
    }

    private Intent intent(long version, String... flagged) {
        HashMap<String, Boolean> statuses = new HashMap<>();
        HashMap<String, Long> versions = new HashMap<>();
        // Pairs STATUS_KEYS[i] with VERSION_KEYS[i] for eight parts, each status false and each
        // version the given one; intent(2, "UPDATE_STATUS_DB_EAT") gives eight versions of 2 with
        // only the eat status true.
        for (int i = 0; i < 8; i++) {
            statuses.put(VersionCheckTask.STATUS_KEYS[i], false);
            versions.put(VersionCheckTask.VERSION_KEYS[i], version);
        }
        // Flagged names overwrite their false entries; a name that is not a status key only adds
        // another map entry.
        for (String status : flagged) {
            statuses.put(status, true);
        }
        return LoadingDatabaseActivity.createIntent(app, statuses, versions);
    }

    /**
     * The four table rows first, then the four picture rows.
     */
    private static ImageView[] rows(LoadingDatabaseActivity a) {
        return new ImageView[]{a.resultEatDb, a.resultFoodDb, a.resultGuidebookDb, a.resultSightDb,
                a.resultEatImage, a.resultFoodImage, a.resultGuidebookImage, a.resultSightImage};
    }

    private int count(String table) {
        // Raw SQL through Room's open helper, with the table name concatenated from the fixed
        // names the test passes. COUNT(*) always yields one row, so moveToFirst needs no check,
        // and try-with-resources closes the cursor.
        try (Cursor cursor = AppRoomDatabase.instance.getOpenHelper().getReadableDatabase().query("SELECT COUNT(*) FROM " + table)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    private Intent awaitNextStarted() throws Exception {
        // A one-element array lets the lambda keep the intent it took, since
        // getNextStartedActivity consumes it and a lambda cannot assign a local.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The workers wait for listeners on the main thread: idle it until the condition holds. */
    private static void await(Callable<Boolean> condition) throws Exception {
        // Up to 1500 rounds. Each round idles first, so callbacks already posted run before the
        // condition is checked, then sleeps 20 ms to let worker threads move on. That is about 30
        // seconds of sleeping before the AssertionError.
        for (int i = 0; i < 1500; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
