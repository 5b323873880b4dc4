/*
 * Robolectric tests that build MapActivity from an intent carrying a list of places and then read
 * the markers and camera off its map object, plus tests that press the main screen's bottom bar
 * map item and check which items it hands on through app.items. Places and screens come from the
 * MainFixture builders imported statically. The open helper idles the main looper after setup, so
 * work the activity posted is done before any marker, camera or menu check. Every test ends with
 * TestStatics.reset so state set in one test does not reach the next.
 */
package com.fendenia.guide.lviv.activities;

import static android.os.Looper.getMainLooper;
import static com.fendenia.guide.lviv.activities.MainFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.fendenia.guide.lviv.App;
import com.fendenia.guide.lviv.R;
import com.fendenia.guide.lviv.TestStatics;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.data.db.SightLocalDataSource;
import app.model.MenuItem2;
import app.model.Venue;
import app.model.contracts.DishItem;

/** MapActivity as the app opens it, and the main screen's map item that opens it. */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {
    /**
     * The Robolectric application, used both for strings and for the shadow that records started
     * activities.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        // Runs after every test, whether it passed or failed.
        TestStatics.reset();
    }

    @Test
    public void everyPlaceIsAMarkerAndTheCameraFitsOneOrSeveral() {
        // Two places share one map: each becomes a marker whose tag is its index in the list
        // passed in. With more than one place the camera does not fit them and stays on the
        // default point at zoom 11, while a single place is centred at zoom 17.
        MapActivity several = open(sight("v1", "museum", "49.8,24.0", true, false), place("e1", "eat", "49.9,24.1"));
        List<Marker> markers = several.map.getMarkers();
        assertEquals(2, markers.size());
        // Tag 0 and 1 follow the order of the places in the intent, not their positions on the
        // map.
        assertMarker(markers.get(0), 0, 49.8, 24.0, "Title v1", "short v1");
        assertMarker(markers.get(1), 1, 49.9, 24.1, "Title e1", "short e1");
        assertCamera(several.map.getCamera(), 49.8419, 24.0315, 11f); // gps_default_coordinates

        // A fresh activity, so the camera check is not affected by the first one.
        MapActivity one = open(sight("v2", "museum", "49.7,23.9", true, false));
        assertEquals(1, one.map.getMarkers().size());
        assertCamera(one.map.getCamera(), 49.7, 23.9, 17f);
    }

    @Test
    public void otherMapOpensTheSelectedPlaceOrSaysNoMapIsInstalled() {
        // The other-map item is hidden until a marker is selected, and hidden again after a tap on
        // empty map.
        MapActivity activity = open(sight("v1", "museum", "49.8,24.0", true, false), sight("v2", "museum", "49.7,23.9", true, false));
        Menu menu = ((Toolbar) activity.findViewById(R.id.bottom_app_bar)).getMenu();
        assertFalse(menu.findItem(R.id.menu_other_map).isVisible());

        // Selecting the second marker makes v2 at 49.7,23.9 the place that the geo intent must
        // carry.
        activity.map.clickMarker(activity.map.getMarkers().get(1));
        // Idling runs what the click posted before the item's visibility is read.
        shadowOf(getMainLooper()).idle();
        assertTrue(menu.findItem(R.id.menu_other_map).isVisible());
        menu.performIdentifierAction(R.id.menu_other_map, 0);
        // Nothing yet resolves the geo intent, so no activity starts and only the toast appears.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.error_map_not_installed), ShadowToast.getTextOfLatestToast());

        // The resolver is registered for this exact intent, so the activity's intent must match it
        // in action and URI for the second press to start anything.
        Intent geo = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=49.7,23.9"));
        ResolveInfo mapApp = new ResolveInfo();
        mapApp.activityInfo = new ActivityInfo();
        mapApp.activityInfo.packageName = "org.maps";
        mapApp.activityInfo.name = "org.maps.Map";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(geo, mapApp);
        menu.performIdentifierAction(R.id.menu_other_map, 0);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("geo:0,0?q=49.7,23.9", started.getDataString());

        // A tap off any marker drops the selection.
        activity.map.clickMap(new LatLng(49.0, 24.0));
        shadowOf(getMainLooper()).idle();
        assertFalse(menu.findItem(R.id.menu_other_map).isVisible());
    }

    @Test
    public void mainMapItemShowsHomeMustSeeSights() throws Exception {
        // v1 and v2 differ only in their first flag, and only v1, the one with that flag set, may
        // reach the map.
        sights(sight("v1", "museum", true, false), sight("v2", "museum", false, false));
        MainActivity main = start();

        MenuItem item = clickMap(main);
        assertEquals(MapActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Arrays.asList("v1"), ids());
        assertTrue(item.isEnabled());
        // After a successful load the progress bar is gone and the item stays enabled.
        assertEquals(View.GONE, main.horizontalProgressBar.getVisibility());
    }

    @Test
    public void mainMapItemShowsSleepPlacesAndKeepsLoadingStateOnFailure() throws Exception {
        places(place("e1", "eat"), place("s1", "sleep"), place("s2", "sleep"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switching the drawer to the sleep section loads its places; idling lets that load finish
        // before the map item is pressed.
        main.onDrawerItemSelected(R.id.menu_drawer_sleep);
        shadowOf(getMainLooper()).idle();

        clickMap(main);
        assertEquals(MapActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Only the two sleep places are passed on; the eat place is left out.
        assertEquals(Arrays.asList("s1", "s2"), ids());

        // Bookmarks always reloads: a failed load leaves the item disabled and the bar shown, with the error
        main.onOptionsItemSelected(menu(main).findItem(R.id.menu_bookmarks));
        shadowOf(getMainLooper()).idle();
        ((SightLocalDataSource) app.getRepository()).database.getOpenHelper().getWritableDatabase().execSQL("DROP TABLE sight");
        // clickMap still sees the item enabled here, and the failed reload disables it only after
        // the main looper idles.
        MenuItem item = clickMap(main);
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(item.isEnabled());
        assertEquals(View.VISIBLE, main.horizontalProgressBar.getVisibility());
        assertEquals(app.getString(R.string.error_data_loading_problem),
                ((TextView) main.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
    }

    /**
     * The places are copied into an ArrayList for createIntent, and setup runs the activity
     * through create, start and resume before idling.
     */
    private MapActivity open(DishItem... places) {
        MapActivity activity = Robolectric.buildActivity(MapActivity.class,
                MapActivity.createIntent(app, new ArrayList<>(Arrays.asList(places)))).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * The actions sit on the bottom_app_bar toolbar's menu, which is why items are looked up there
     * rather than in an options menu.
     */
    private static Menu menu(MainActivity main) {
        return ((Toolbar) main.findViewById(R.id.bottom_app_bar)).getMenu();
    }

    /**
     * Asserting isEnabled first stops a disabled item from passing unnoticed;
     * performIdentifierAction returns true only when the item was handled.
     */
    private static MenuItem clickMap(MainActivity main) {
        MenuItem item = menu(main).findItem(R.id.menu_map);
        assertTrue(item.isEnabled());
        assertTrue(menu(main).performIdentifierAction(R.id.menu_map, 0));
        return item;
    }

    /**
     * app.items may hold Venue or MenuItem2; any other DishItem type makes the cast throw
     * ClassCastException.
     */
    private List<String> ids() {
        List<String> ids = new ArrayList<>();
        for (DishItem item : app.items) {
            ids.add(item instanceof Venue ? ((Venue) item).id : ((MenuItem2) item).id);
        }
        return ids;
    }

    private static void assertMarker(Marker marker, int tag, double lat, double lng, String title, String snippet) {
        // The tag is boxed before the compare, so it must be an Integer; a Long with the same
        // value would fail.
        assertEquals(tag, marker.getTag());
        assertEquals(lat, marker.getPosition().latitude, 1e-9);
        assertEquals(lng, marker.getPosition().longitude, 1e-9);
        assertEquals(title, marker.getTitle());
        assertEquals(snippet, marker.getSnippet());
    }

    private static void assertCamera(CameraUpdate camera, double lat, double lng, float zoom) {
        // The expected target is compared with a 1e-9 tolerance, and the zoom must match exactly.
        assertEquals(lat, camera.target.latitude, 1e-9);
        assertEquals(lng, camera.target.longitude, 1e-9);
        assertEquals(zoom, camera.zoom, 0f);
    }
}
