/*
 * Runs the update workers through WorkManager with a VERSION input of 7 and checks what they leave
 * behind: the sight table rebuilt from JSON documents, image files copied into the app's images
 * folder, and version numbers in the app's settings preferences. Tests that need their own or
 * empty data point TestStatics.useBackend at a temporary folder, while the image tests read
 * TestStatics.BACKEND. run enqueues one request and polls its state while idling the main looper,
 * and every test ends with TestStatics.reset.
 */
package com.fendenia.guide.lviv.database.updater;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.fendenia.guide.lviv.App;
import com.fendenia.guide.lviv.TestStatics;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.data.callbacks.VenuesCallback;
import app.data.db.SightLocalDataSource;
import app.model.Venue;

/** The update workers through WorkManager, against the Firebase stand-in's folder. */
@RunWith(RobolectricTestRunner.class)
public class UpdateWorkersTest {
    /**
     * A new empty folder for each test, deleted after it.
     */
    @Rule
    public final TemporaryFolder temp = new TemporaryFolder();

    private final App app = (App) RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        TestStatics.reset();
    }

    @Test
    public void dbWorker_replacesTableWithBackendDocuments() throws Exception {
        TestStatics.useBackend(temp.getRoot());
        // Documents sit under firestore/data/en/sight, one file per sight, with the title inside
        // the "en" object.
        write("firestore/data/en/sight/a.json", "{\"id\": \"a\", \"type\": \"museum\", \"top\": \"true\", \"en\": {\"title\": \"Opera\"}}");
        write("firestore/data/en/sight/b.json", "{\"id\": \"b\", \"type\": \"park\", \"en\": {\"title\": \"Park\"}}");

        // run waits for the worker to finish.
        assertEquals(WorkInfo.State.SUCCEEDED, run(UpdateDbSightWorker.class).getState());

        // The stored version is the VERSION input that run passes in, 7.
        assertEquals(7, prefs().getLong("database_sight_version", 0));
        List<Venue> sights = new ArrayList<>();
        ((SightLocalDataSource) app.getRepository()).loadSightsByTypes(new ArrayList<>(Arrays.asList("museum", "park")), new VenuesCallback() {
            @Override
            public void onVenuesLoaded(ArrayList<Venue> venues) {
                sights.addAll(venues);
            }

            @Override
            public void onError(String message) {
            }
        });
        assertEquals(2, sights.size());
        // Opera, document a, comes before Park, document b.
        assertEquals("Opera", sights.get(0).title);
        assertEquals("Park", sights.get(1).title);
    }

    @Test
    public void imageWorker_downloadsEveryFileOfItsFolder() throws Exception {
        // The food worker copies its backend folder into images/food.
        assertEquals(WorkInfo.State.SUCCEEDED, run(UpdateImageFoodWorker.class).getState());

        assertEquals(7, prefs().getLong("image_food_version", 0));
        // Both name lists are sorted, so only the set of file names is compared.
        assertArrayEquals(names(new File(TestStatics.BACKEND, "storage/data/" + app.getPackageName() + "/food")),
                names(new File(app.getImagesDir(), "food")));
    }

    @Test
    public void sightImageGroup_storesSightVersionOnlyWhenAllSevenAreDone() throws Exception {
        // The list holds six of the seven sight image workers; the outdoors worker is run apart.
        List<Class<? extends ListenableWorker>> group = Arrays.asList(UpdateImageSightBuyWorker.class,
                UpdateImageSightFunWorker.class, UpdateImageSightSeeBuildingWorker.class,
                UpdateImageSightSeeEntertainmentWorker.class, UpdateImageSightSeeMonumentWorker.class,
                UpdateImageSightSeeOtherWorker.class);
        for (Class<? extends ListenableWorker> worker : group) {
            assertEquals(WorkInfo.State.SUCCEEDED, run(worker).getState());
        }
        // After six workers the version is still absent, so getLong returns its default 0.
        assertEquals(0, prefs().getLong("image_sight_version", 0));

        // The seventh worker completes the group, and only then is the version 7 stored.
        assertEquals(WorkInfo.State.SUCCEEDED, run(UpdateImageSightSeeOutdoorsWorkers.class).getState());

        assertEquals(7, prefs().getLong("image_sight_version", 0));
        int files = 0;
        // Counts the files in every backend folder whose name starts with sight_, since they all
        // end up together in images/sight.
        for (File folder : new File(TestStatics.BACKEND, "storage/data/" + app.getPackageName()).listFiles()) {
            files += folder.getName().startsWith("sight_") ? folder.list().length : 0;
        }
        assertEquals(files, new File(app.getImagesDir(), "sight").list().length);
    }

    @Test
    public void missingCollectionOrFolder_fails() throws Exception {
        // An empty temporary folder, with no collections or image folders.
        TestStatics.useBackend(temp.getRoot());

        for (Class<? extends ListenableWorker> worker : Arrays.asList(UpdateDbEatWorker.class,
                UpdateDbGuidebookWorker.class, UpdateImageEatWorker.class, UpdateImageSightFunWorker.class)) {
            WorkInfo info = run(worker);
            assertEquals(WorkInfo.State.FAILED, info.getState());
        }
        // A failed worker stores no version and writes no preference at all.
        assertTrue(prefs().getAll().isEmpty());
    }

    private WorkInfo run(Class<? extends ListenableWorker> worker) throws Exception {
        // Every worker gets the same input, VERSION set to 7.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(worker)
                .setInputData(new Data.Builder().putLong("VERSION", 7).build()).build();
        WorkManager.getInstance(app).enqueue(request);
        // the workers wait for listeners that run on the main thread
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idle();
            // get() blocks until WorkManager has read the request's current state.
            WorkInfo info = WorkManager.getInstance(app).getWorkInfoById(request.getId()).get();
            if (info.getState().isFinished()) {
                return info;
            }
            Thread.sleep(20);
        }
        throw new AssertionError(worker.getSimpleName() + " did not finish");
    }

    private SharedPreferences prefs() {
        // The same preferences the workers store versions in.
        return app.getSettings().preferences;
    }

    private void write(String path, String json) throws Exception {
        // Paths are relative to the test's temporary folder, and missing folders are created
        // first.
        File file = new File(temp.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private static String[] names(File folder) {
        // list() gives no fixed order, so the names are sorted before they are compared; a missing
        // folder returns null and makes Arrays.sort throw NullPointerException.
        String[] names = folder.list();
        Arrays.sort(names);
        return names;
    }
}
