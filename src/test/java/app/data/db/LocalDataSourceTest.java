/*
 * Each save task runs on the source's own executor through run(), and the test waits for it. The
 * load methods report through one Result object that records the items or the error. A save's
 * boolean result is also used to catch duplicate ids.
 */
package app.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fendenia.guide.lviv.App;
import com.fendenia.guide.lviv.TestStatics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import app.data.callbacks.DishesCallback;
import app.data.callbacks.MenuItemsCallback;
import app.data.callbacks.VenuesCallback;
import app.model.Category;
import app.model.Dish;
import app.model.MenuItem2;
import app.model.Venue;

/** The local data jobs through SightLocalDataSource as App builds it, on real Room. */
@RunWith(RobolectricTestRunner.class)
public class LocalDataSourceTest {
    private SightLocalDataSource source;

    @Before
    public void setUp() {
        // The repository App hands out is cast to SightLocalDataSource so the test can reach its
        // executor.
        source = (SightLocalDataSource) ((App) RuntimeEnvironment.getApplication()).getRepository();
    }

    @After
    public void tearDown() throws Exception {
        // Without this, the next test's Application would meet this test's database and executor,
        // which are held in static fields.
        TestStatics.reset();
    }

    @Test
    public void eachLoadReturnsWhatWasStored() throws Exception {
        // Only v1 is a top sight and only v2 is bookmarked, which is what the top and bookmark
        // queries below must single out.
        assertTrue(run(new SightUpdateTask(source, Arrays.asList(
                venue("v1", "museum", true, false), venue("v2", "park", false, true),
                venue("v3", "street", false, false)))));
        assertTrue(run(new EatAndSleepLoader(source, Arrays.asList(
                place("e1", "eat"), place("s1", "sleep"), place("s2", "sleep")))));
        assertTrue(run(new FoodLoader(source, Arrays.asList(
                new Dish("d1", "national", "Borscht", "borscht.jpg", "Soup", Arrays.asList("e1", "s1")),
                new Dish("d2", "city", "Coffee", "coffee.jpg", "Drink", null)))));
        // Saved with pkg.b first; the load at the end expects that same order back, not an
        // alphabetical one.
        assertTrue(run(new SaveGuidebooksTask(source, Arrays.asList(
                new Category("pkg.b", "Kyiv", "web.b", "pic.b"), new Category("pkg.a", "Odesa", "web.a", "pic.a")))));

        Result top = new Result();
        source.loadTopSights(top);
        assertEquals("[v1]", ids(top));
        Result bookmarked = new Result();
        source.loadBookmarkedSights(bookmarked);
        assertEquals("[v2]", ids(bookmarked));
        Result byTypes = new Result();
        // Two of the three types are requested, so park's v2 is left out.
        source.loadSightsByTypes(new ArrayList<>(Arrays.asList("museum", "street")), byTypes);
        assertEquals("[v1, v3]", ids(byTypes));
        Venue museum = (Venue) byTypes.items.get(0);
        assertEquals("49.84,24.03", museum.gps);
        assertEquals("Street v1", museum.address);
        assertEquals("free", museum.freeEntry);

        Result sleep = new Result();
        source.loadEatAndSleepByType("sleep", sleep);
        assertEquals("[s1, s2]", ids(sleep));
        assertEquals("+380 s1", ((MenuItem2) sleep.items.get(0)).phone);
        // Ids s2, e1 and x come back as e1 and s2: the unknown x is skipped, and the result does
        // not follow the order of the request.
        assertEquals("[e1, s2]", idsOf(run(new EatAndSleepByIdsQuery(source, Arrays.asList("s2", "e1", "x")))));

        Result national = new Result();
        source.loadFoodByType("national", national);
        assertEquals("[d1]", ids(national));
        // The eatery list of d1 comes back equal to what was saved, while d2 was saved with a null
        // list.
        assertEquals(Arrays.asList("e1", "s1"), ((Dish) national.items.get(0)).eateryList);

        ArrayList<Category> guidebooks = run(new SightsLoader(source));
        assertEquals("[pkg.b, pkg.a]", idsOf(guidebooks));
        assertEquals("web.b", guidebooks.get(0).webLink);
        assertNull(top.error);
    }

    @Test
    public void saveSightsKeepsBookmarksAndReportsCountMismatch() throws Exception {
        assertTrue(run(new SightUpdateTask(source, Arrays.asList(
                venue("v1", "museum", false, false), venue("v2", "park", false, false)))));
        // The bookmark task is a Runnable, so it is wrapped in a Callable that returns null, which
        // lets it run on the same executor and be waited for.
        run(() -> {
            new BookmarkUpdateTask(source, venue("v1", "museum", false, true)).run();
            return null;
        });

        // This save lists v1 unbookmarked and drops v2 for v3, yet v1 stays bookmarked: the stored
        // bookmark wins over the incoming flag.
        assertTrue(run(new SightUpdateTask(source, Arrays.asList(
                venue("v1", "museum", false, false), venue("v3", "park", false, false)))));
        Result bookmarked = new Result();
        source.loadBookmarkedSights(bookmarked);
        assertEquals("[v1]", ids(bookmarked));
        Result all = new Result();
        source.loadSightsByTypes(new ArrayList<>(Arrays.asList("museum", "park")), all);
        assertEquals("[v1, v3]", ids(all));

        // two sights under one id are stored as one row: the counts differ
        assertFalse(run(new SightUpdateTask(source, Arrays.asList(
                venue("v4", "park", false, false), venue("v4", "park", true, false)))));
    }

    @Test
    public void replaceAllReplacesTheWholeTable() throws Exception {
        // A second, smaller save must leave only e3, so the first two rows are deleted rather than
        // merged.
        assertTrue(run(new EatAndSleepLoader(source, Arrays.asList(place("e1", "eat"), place("e2", "eat")))));
        assertTrue(run(new EatAndSleepLoader(source, Arrays.asList(place("e3", "eat")))));
        Result eat = new Result();
        source.loadEatAndSleepByType("eat", eat);
        assertEquals("[e3]", ids(eat));

        // Two rows with id e4 end up as one stored row, so the save reports false.
        assertFalse(run(new EatAndSleepLoader(source, Arrays.asList(place("e4", "eat"), place("e4", "eat")))));
    }

    private <T> T run(Callable<T> task) throws Exception {
        // get() blocks until the task finishes and rethrows any failure wrapped in an
        // ExecutionException, which fails the test.
        return source.executor.executor.submit(task).get();
    }

    /**
     * Every venue shares gps, price and hours; only the id-tagged strings and the top and bookmark
     * flags differ.
     */
    private static Venue venue(String id, String type, boolean top, boolean bookmark) {
        return new Venue(id, type, "49.84,24.03", "image " + id, "web " + id, "order " + id, "+380 " + id,
                "Title " + id, "short " + id, "detailed " + id, "legend " + id, "Street " + id, "100 UAH",
                "9-18", "free", "1 h", "wiki " + id, top, bookmark);
    }

    private static MenuItem2 place(String id, String type) {
        return new MenuItem2(id, "49.84,24.03", "image " + id, "web " + id, "+380 " + id, "Title " + id,
                "short " + id, "detailed " + id, "Street " + id, type);
    }

    /**
     * Asserts the load reported no error before listing the ids.
     */
    private static String ids(Result result) {
        assertNull(result.error);
        return idsOf(result.items);
    }

    private static String idsOf(List<?> items) {
        List<String> ids = new ArrayList<>();
        for (Object item : items) {
            // Picks the id field by type; a category is named by its package, and any other type
            // fails the cast.
            ids.add(item instanceof Venue ? ((Venue) item).id : item instanceof MenuItem2 ? ((MenuItem2) item).id
                    : item instanceof Dish ? ((Dish) item).id : ((Category) item).packageName);
        }
        return ids.toString();
    }

    /** The loads call back on the calling thread before they return. */
    private static class Result implements VenuesCallback, MenuItemsCallback, DishesCallback {
        ArrayList<?> items;
        String error;

        @Override public void onVenuesLoaded(ArrayList<Venue> venues) { items = venues; }
        @Override public void onItemsLoaded(ArrayList<MenuItem2> list) { items = list; }
        @Override public void onDishesLoaded(ArrayList<Dish> dishes) { items = dishes; }
        @Override public void onError(String message) { error = message; }
    }
}
