/*
 * Stores three places in Room before each test and starts MainActivity. The eat dialog is opened
 * with a place read back from Room through stored(), and the food dialog through
 * MainActivity.onClick with a dish loaded the same way. After opening a dialog, each test idles
 * the main looper before it reads the dialog's views. The tests check the dialog's text and the
 * Intents its taps start; next() hands these out one at a time, in the order they were started.
 */
package com.fendenia.guide.lviv.views.dialogs;

import static android.os.Looper.getMainLooper;
import static com.fendenia.guide.lviv.activities.SightActivityTest.assertDownloaded;
import static com.fendenia.guide.lviv.activities.SightActivityTest.picture;
import static com.fendenia.guide.lviv.activities.SightActivityTest.writePicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fendenia.guide.lviv.App;
import com.fendenia.guide.lviv.R;
import com.fendenia.guide.lviv.TestStatics;
import com.fendenia.guide.lviv.activities.MainActivity;
import com.fendenia.guide.lviv.activities.MapActivity;
import com.fendenia.guide.lviv.fragments.EateryListSubFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import app.data.callbacks.DishesCallback;
import app.data.callbacks.MenuItemsCallback;
import app.data.db.EatAndSleepLoader;
import app.data.db.FoodLoader;
import app.data.db.SightLocalDataSource;
import app.model.Dish;
import app.model.MenuItem2;

/** The eat/sleep place and dish dialogs on MainActivity, with the places and dishes stored in Room. */
@RunWith(RobolectricTestRunner.class)
public class PlaceDialogsTest {
    private final App app = (App) RuntimeEnvironment.getApplication();
    /**
     * The app's repository is cast to SightLocalDataSource; the loaders and the executor below are
     * reached through that cast.
     */
    private final SightLocalDataSource source = (SightLocalDataSource) app.getRepository();
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // get() blocks until the loader has run on the source's executor, so the rows are in Room
        // before the activity starts; assertTrue checks the loader's own Boolean result.
        assertTrue(source.executor.executor.submit(new EatAndSleepLoader(source, Arrays.asList(
                place("e1", "Kumpel", "+380322421234", "eat"), place("s1", "Atlas Hotel", "", "sleep"),
                place("e2", "Baczewski", "+380322240444", "eat")))).get());
        // Robolectric's setup() takes the activity through create, start and resume before any
        // dialog is opened on its fragment manager.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        TestStatics.reset();
    }

    @Test
    public void eatDialogShowsThePlaceAndItsRowsDialMapAndWeb() throws Exception {
        // The picture is written under the same path the place's imageLink ends with,
        // eat_sleep/e1.png, before the dialog is created.
        writePicture(app, "eat_sleep/e1.png");
        EatFullScreenDialog dialog = EatFullScreenDialog.newInstance(activity.getSupportFragmentManager(), stored("eat", "e1"));
        shadowOf(getMainLooper()).idle();

        assertEquals("Kumpel", dialog.toolbar.getTitle().toString());
        // The address and description are the values place() builds from the id: Street e1 and
        // Short e1.
        assertEquals("Street e1", dialog.addressView.getText().toString());
        assertEquals("Short e1", dialog.descriptionView.getText().toString());
        assertEquals("+380322421234", dialog.phoneView.getText().toString());
        assertDownloaded(picture(dialog.logoView));

        dialog.phoneView.performClick();
        // The phone row dials rather than calls, with a tel: URI built from the stored number.
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+380322421234", dial.getDataString());
        dialog.addressView.performClick();
        // Tapping the address opens MapActivity, and app.items must then hold exactly this one
        // place.
        assertEquals(MapActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("e1", ((MenuItem2) app.items.get(0)).id);
        assertEquals(1, app.items.size());
        dialog.toolbar.getMenu().performIdentifierAction(R.id.menu_web, 0);
        Intent web = next();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://web.example/e1", web.getDataString());
    }

    @Test
    public void eatDialogHidesTheCallRowWithoutPhone() throws Exception {
        // s1 was stored with an empty phone, so the call row must be GONE while the address row
        // stays VISIBLE; the eat dialog also serves sleep places.
        EatFullScreenDialog dialog = EatFullScreenDialog.newInstance(activity.getSupportFragmentManager(), stored("sleep", "s1"));
        shadowOf(getMainLooper()).idle();

        assertEquals("Atlas Hotel", dialog.toolbar.getTitle().toString());
        assertEquals(View.GONE, dialog.phoneView.getVisibility());
        assertEquals(View.VISIBLE, dialog.addressView.getVisibility());
    }

    @Test
    public void foodDialogShowsTheDishAndListsWhereToEatIt() throws Exception {
        writePicture(app, "food/borscht.png");
        // d1 lists the eateries s1 and e1 and has an image under food/borscht.png; d2 has an empty
        // image link and a null eatery list.
        assertTrue(source.executor.executor.submit(new FoodLoader(source, Arrays.asList(
                new Dish("d1", "national", "Borscht", "https://img.example/food/borscht.png", "Beet soup", Arrays.asList("s1", "e1")),
                new Dish("d2", "national", "Varenyky", "", "Dumplings", null)))).get());
        ArrayList<Dish> dishes = new ArrayList<>();
        // The list is read right after this call, so the callback is expected to run before
        // loadFoodByType returns.
        source.loadFoodByType("national", new DishesCallback() {
            @Override public void onDishesLoaded(ArrayList<Dish> list) { dishes.addAll(list); }
            @Override public void onError(String message) { throw new AssertionError(message); }
        });

        activity.onClick(dishes.get(1)); // Varenyky: no eateries, no menu item
        shadowOf(getMainLooper()).idle();
        FoodFullScreenDialog plain = (FoodFullScreenDialog) activity.getSupportFragmentManager().findFragmentByTag("DIALOG_FOOD_FULL_SCREEN");
        // A dish with no eateries gets a toolbar with no menu items at all.
        assertEquals(0, plain.toolbar.getMenu().size());
        // This dialog is dismissed first, so the tag lookup below finds the Borscht dialog and not
        // this one.
        plain.dismiss();

        activity.onClick(dishes.get(0));
        shadowOf(getMainLooper()).idle();
        FoodFullScreenDialog dialog = (FoodFullScreenDialog) activity.getSupportFragmentManager().findFragmentByTag("DIALOG_FOOD_FULL_SCREEN");
        assertEquals("Borscht", dialog.toolbar.getTitle().toString());
        assertEquals("Beet soup", dialog.descriptionView.getText().toString());
        assertDownloaded(picture(dialog.pictureView));

        assertTrue(dialog.toolbar.getMenu().findItem(R.id.menu_where_to_eat).isVisible());
        dialog.toolbar.getMenu().performIdentifierAction(R.id.menu_where_to_eat, 0);
        shadowOf(getMainLooper()).idle();
        EateryListSubFragment list = (EateryListSubFragment) activity.getCurrentFragment();
        RecyclerView recycler = list.requireView().findViewById(R.id.recycler_view);
        // The list holds only the dish's two eateries, s1 (Atlas Hotel) first and e1 (Kumpel)
        // second; e2 is stored but not listed.
        assertEquals(2, recycler.getAdapter().getItemCount());
        assertEquals("Atlas Hotel", title(recycler, 0));
        assertEquals("Kumpel", title(recycler, 1));

        // Row 1 is Kumpel, so the eat dialog opened in the list fragment's child manager must
        // carry the place e1.
        recycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layout).performClick();
        shadowOf(getMainLooper()).idle();
        EatFullScreenDialog eatery = (EatFullScreenDialog) list.getChildFragmentManager().findFragmentByTag("DIALOG_EAT_FULL_SCREEN");
        assertEquals("e1", eatery.eatObject.id);
    }

    /** Column order: id, gps, imageLink, webLink, phone, title, short/detailed description, address, type. */
    private static MenuItem2 place(String id, String title, String phone, String type) {
        return new MenuItem2(id, "49.84,24.03", "https://img.example/eat_sleep/" + id + ".png", "https://web.example/" + id,
                phone, title, "Short " + id, "Detailed " + id, "Street " + id, type);
    }

    /** The place as Room gives it back to the lists. */
    private MenuItem2 stored(String type, String id) {
        ArrayList<MenuItem2> places = new ArrayList<>();
        // As with the dishes, the places are expected before the call returns; an error or an id
        // not among them fails with an AssertionError.
        source.loadEatAndSleepByType(type, new MenuItemsCallback() {
            @Override public void onItemsLoaded(ArrayList<MenuItem2> list) { places.addAll(list); }
            @Override public void onError(String message) { throw new AssertionError(message); }
        });
        for (MenuItem2 place : places) {
            if (place.id.equals(id)) {
                return place;
            }
        }
        throw new AssertionError(id);
    }

    private static String title(RecyclerView recycler, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so only
        // positions on screen can be read.
        return ((TextView) recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.text_view_title)).getText().toString();
    }

    private Intent next() {
        // Robolectric removes the Intent it returns, so consecutive calls walk the started
        // activities in order and give null when none is left.
        return shadowOf(app).getNextStartedActivity();
    }
}
