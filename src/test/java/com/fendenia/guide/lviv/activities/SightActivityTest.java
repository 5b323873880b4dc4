/*
 * Robolectric tests of SightActivity's detail screen. Each sight is first written to Room through
 * SightUpdateTask on the data source's executor and then read back with loadSightsByTypes, so the
 * activity receives the Venue as stored rather than the object built in the test. The tests check
 * which text rows, buttons and bottom bar items show for filled and empty fields, the intents that
 * menu items and taps start, the bookmark toggle and the clipboard copy. The public static picture
 * helpers are meant to be reused by other tests that check a picture loaded from the images
 * folder.
 */
package com.fendenia.guide.lviv.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.fendenia.guide.lviv.App;
import com.fendenia.guide.lviv.R;
import com.fendenia.guide.lviv.TestStatics;
import com.fendenia.guide.lviv.views.dialogs.BaseFullScreenDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import app.data.callbacks.VenuesCallback;
import app.data.db.SightLocalDataSource;
import app.data.db.SightUpdateTask;
import app.model.Venue;

/** SightActivity with a sight stored in Room and read back as the lists hand it on. */
@RunWith(RobolectricTestRunner.class)
public class SightActivityTest {
    /**
     * The Robolectric application; its shadow records every started activity.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();
    /**
     * The repository cast to its Room class, so tests can reach its executor and loaders directly.
     */
    private final SightLocalDataSource source = (SightLocalDataSource) app.getRepository();

    @After
    public void tearDown() throws Exception {
        // Runs after every test, even a failed one.
        TestStatics.reset();
    }

    @Test
    public void showsEachColumnInItsRowAndTheDownloadedPicture() throws Exception {
        // The file is written before the screen opens, under the same sight/opera.png path that
        // ends the sight's image URL, so a 10x40 picture on screen shows the file was loaded.
        writePicture(app, "sight/opera.png");
        SightActivity activity = open(full());

        // Each text call also asserts that its row is visible.
        assertEquals("Opera House", text(activity, R.id.text_view_title));
        assertEquals("Short text", text(activity, R.id.text_view_short_description));
        assertEquals("Detailed text", text(activity, R.id.text_view_detailed_description));
        assertEquals("Svobody Ave 28", text(activity, R.id.text_view_address));
        assertEquals("100 UAH", text(activity, R.id.text_view_price));
        assertEquals("10:00-19:00", text(activity, R.id.text_view_working_time));
        assertEquals("Mondays", text(activity, R.id.text_view_free_entry));
        assertEquals("1 h", text(activity, R.id.text_view_sightseeing_time));
        assertDownloaded(picture(activity.imageView));
    }

    @Test
    public void emptyValuesHideTheirRowsAndItemsAndShowTheUnavailablePicture() throws Exception {
        // Compared with full(), this sight leaves empty the image, web, tour, phone, legend,
        // price, hours, free entry, sightseeing time and wiki fields.
        SightActivity activity = open(new Venue("s2", "park", "49.83,24.04", "", "", "", "", "Park", "Short",
                "Detailed", "", "Park St", "", "", "", "", "", false, false));

        // Each empty value hides both its value view and its title view; the excursion button
        // disappears with the empty tour link.
        for (int id : new int[] {R.id.text_view_price, R.id.text_view_title_price, R.id.text_view_working_time,
                R.id.text_view_working_time_title, R.id.text_view_free_entry, R.id.text_view_title_free_entry,
                R.id.text_view_sightseeing_time, R.id.text_view_title_sightseeing_time, R.id.button_wiki_legend}) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }
        Menu menu = menu(activity);
        for (int id : new int[] {R.id.menu_call, R.id.menu_web, R.id.menu_wiki, R.id.menu_legend}) {
            assertFalse(menu.findItem(id).isVisible());
        }
        // Show on map stays visible here, unlike the four link items.
        assertTrue(menu.findItem(R.id.menu_show_on_map).isVisible());
        // With no image the screen shows the image_unavailable_picture drawable, recognised by the
        // start of the shadow bitmap's description.
        assertTrue(shadowOf(picture(activity.imageView)).getDescription().startsWith(
                "Bitmap for resource:com.fendenia.guide.lviv:drawable/image_unavailable_picture"));
    }

    @Test
    public void optionsMenuDialsOpensLinksLegendAndMap() throws Exception {
        SightActivity activity = open(full());
        Menu menu = menu(activity);
        // With every field filled, all five items show.
        for (int id : new int[] {R.id.menu_call, R.id.menu_web, R.id.menu_wiki, R.id.menu_legend, R.id.menu_show_on_map}) {
            assertTrue(menu.findItem(id).isVisible());
        }

        assertTrue(menu.performIdentifierAction(R.id.menu_call, 0));
        // next() takes started intents in the order they were started, so each check reads the
        // intent of the action just pressed.
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+380322729043", dial.getDataString());
        menu.performIdentifierAction(R.id.menu_web, 0);
        assertEquals("https://opera.example", next().getDataString());
        menu.performIdentifierAction(R.id.menu_wiki, 0);
        assertEquals("https://wiki.example/Opera", next().getDataString());
        menu.performIdentifierAction(R.id.menu_show_on_map, 0);
        assertOpensMapWithThisSight(next());

        // The legend opens a full-screen dialog fragment under the tag DIALOG_FULL_SCREEN, titled
        // Legend and showing the sight's legend text.
        menu.performIdentifierAction(R.id.menu_legend, 0);
        shadowOf(getMainLooper()).idle();
        BaseFullScreenDialog legend = (BaseFullScreenDialog) activity.getSupportFragmentManager().findFragmentByTag("DIALOG_FULL_SCREEN");
        assertEquals("Legend", legend.toolbar.getTitle().toString());
        assertEquals("Legend text", legend.messageView.getText().toString());
        // The toolbar's navigation icon closes the dialog; after idling, the fragment is gone.
        navigationButton(legend.toolbar).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("DIALOG_FULL_SCREEN"));
    }

    @Test
    public void bookmarkButtonStoresTheBookmarkAndSwitchesItsIcon() throws Exception {
        SightActivity activity = open(full());
        // The icon is identified by the resource it was created from.
        assertEquals(R.drawable.ic_bookmark_add, shadowOf(activity.bookmarkButton.getDrawable()).getCreatedFromResId());
        // no tint paints over the two icons' own colours
        assertNull(activity.bookmarkButton.getImageTintList());

        // The icon switches right after the click, while the stored bookmark is read back through
        // the data source.
        activity.bookmarkButton.performClick();
        assertEquals(R.drawable.ic_bookmark_delete, shadowOf(activity.bookmarkButton.getDrawable()).getCreatedFromResId());
        assertEquals(Arrays.asList("s1"), bookmarkedIds());

        activity.bookmarkButton.performClick();
        assertEquals(R.drawable.ic_bookmark_add, shadowOf(activity.bookmarkButton.getDrawable()).getCreatedFromResId());
        // A second click clears the bookmark again and leaves the list empty.
        assertEquals(Arrays.asList(), bookmarkedIds());
    }

    @Test
    public void excursionButtonAddressTapAndLongPressCopy() throws Exception {
        SightActivity activity = open(full());

        // The same button is labelled for ordering an excursion here, and it opens the tour link.
        Button excursionButton = activity.findViewById(R.id.button_wiki_legend);
        assertEquals(app.getString(R.string.activity_sight_button_order_excursion), excursionButton.getText().toString());
        excursionButton.performClick();
        Intent excursion = next();
        assertEquals(Intent.ACTION_VIEW, excursion.getAction());
        assertEquals("https://opera.example/tour", excursion.getDataString());
        // A tap on the address opens the map with only this sight.
        activity.findViewById(R.id.text_view_address).performClick();
        assertOpensMapWithThisSight(next());

        // A long press on the title copies it to the clipboard and confirms with a toast.
        assertTrue(activity.findViewById(R.id.text_view_title).performLongClick());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Opera House", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.msg_successfully_text_copy_to_clipboard), ShadowToast.getTextOfLatestToast());
    }

    private static Venue full() {
        // Every field is filled, in the constructor order id, type, coordinates, image, web, tour,
        // phone, title, short, detailed, legend, address, price, hours, free entry, sightseeing
        // time and wiki, then the two flags.
        return new Venue("s1", "museum", "49.84,24.03", "https://img.example/sight/opera.png", "https://opera.example",
                "https://opera.example/tour", "+380322729043", "Opera House", "Short text", "Detailed text",
                "Legend text", "Svobody Ave 28", "100 UAH", "10:00-19:00", "Mondays", "1 h",
                "https://wiki.example/Opera", false, false);
    }

    /** Stores the sight, reads it back from Room and opens it as a list tap does. */
    private SightActivity open(Venue sight) throws Exception {
        // get() blocks until the task has run and fails the test unless it returns true.
        assertTrue(source.executor.executor.submit(new SightUpdateTask(source, Arrays.asList(sight))).get());
        ArrayList<Venue> stored = new ArrayList<>();
        // stored.get(0) is read right after this call returns, so the callback must already have
        // filled the list; otherwise get(0) throws IndexOutOfBoundsException.
        source.loadSightsByTypes(new ArrayList<>(Arrays.asList(sight.type)), callback(stored));
        SightActivity activity = Robolectric.buildActivity(SightActivity.class,
                SightActivity.createIntent(app, stored.get(0))).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** Runs on the data source's single executor, after the update the tap queued. */
    private ArrayList<String> bookmarkedIds() {
        // The returned list holds only what the callback added before loadBookmarkedSights
        // returned.
        ArrayList<Venue> bookmarked = new ArrayList<>();
        source.loadBookmarkedSights(callback(bookmarked));
        ArrayList<String> ids = new ArrayList<>();
        for (Venue venue : bookmarked) {
            ids.add(venue.id);
        }
        return ids;
    }

    private void assertOpensMapWithThisSight(Intent intent) {
        // The map is opened for exactly one item, this sight, passed through app.items.
        assertEquals(MapActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, app.items.size());
        assertEquals("s1", ((Venue) app.items.get(0)).id);
    }

    /**
     * A load error turns into an AssertionError, so a failed read fails the test instead of
     * leaving the list empty.
     */
    private static VenuesCallback callback(ArrayList<Venue> into) {
        return new VenuesCallback() {
            @Override public void onVenuesLoaded(ArrayList<Venue> venues) { into.addAll(venues); }
            @Override public void onError(String message) { throw new AssertionError(message); }
        };
    }

    private Intent next() {
        // Returns the oldest started intent not yet taken, or null if there is none.
        return shadowOf(app).getNextStartedActivity();
    }

    private static String text(SightActivity activity, int id) {
        TextView view = activity.findViewById(id);
        assertEquals(View.VISIBLE, view.getVisibility());
        return view.getText().toString();
    }

    private static Menu menu(SightActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.bottom_app_bar)).getMenu();
    }

    private static View navigationButton(Toolbar toolbar) {
        // The first ImageButton child is taken as the navigation button; with none the helper
        // throws.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation icon");
    }

    /** A 10x40 picture file under the images folder, as the picture workers store it. */
    public static void writePicture(App app, String path) throws Exception {
        // mkdirs creates the sight folder under the images directory if it is missing; an existing
        // file is overwritten.
        File file = new File(app.getImagesDir(), path);
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(10, 40, BufferedImage.TYPE_INT_RGB), "png", file);
    }

    public static void assertDownloaded(Bitmap bitmap) {
        // Robolectric describes a decoded bitmap by its size, so width 10 and height 40 show that
        // the written file was decoded rather than a resource.
        assertTrue(shadowOf(bitmap).getDescription().startsWith("Bitmap at (0,0) with width 10 and height 40"));
    }

    /** The bitmap Picasso finally sets (it shows the loading placeholder first). */
    public static Bitmap picture(ImageView view) throws InterruptedException {
        // Polls up to 300 times, each pass moving the main looper clock 100 ms and sleeping 20 ms,
        // so the wait lasts at least 6 seconds in real time before giving up.
        for (int i = 0; i < 300; i++) {
            Drawable drawable = view.getDrawable();
            // Only a subclass of BitmapDrawable counts, which is how this check tells the final
            // picture from a plain BitmapDrawable set earlier.
            if (drawable instanceof BitmapDrawable && drawable.getClass() != BitmapDrawable.class) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        throw new AssertionError("no picture loaded: " + view.getDrawable());
    }
}
