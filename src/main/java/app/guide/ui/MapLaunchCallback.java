/*
 * Receives the markers for the map and opens MapActivity with them, then restores the main screen
 * by hiding the horizontal progress bar and re-enabling the menu item it was built with.
 */
package app.guide.ui;

import android.view.MenuItem;
import android.view.View;

import app.data.callbacks.VenueMarker;
import app.model.contracts.DishItem;

import com.fendenia.guide.lviv.activities.MainActivity;
import com.fendenia.guide.lviv.activities.MapActivity;

import java.util.ArrayList;

public class MapLaunchCallback implements VenueMarker {

    public final MainActivity activity;
    public final MenuItem menuItem;

    public MapLaunchCallback(MainActivity activity, MenuItem menuItem) {
        this.activity = activity;
        this.menuItem = menuItem;
    }

    @Override
    public void showMarkers(ArrayList<DishItem> markers) {
        // An empty list goes to createIntent as null rather than as an empty list.
        if (markers.size() > 0) {
            activity.startActivity(MapActivity.createIntent(activity, markers));
        } else {
            activity.startActivity(MapActivity.createIntent(activity, null));
        }

        // This runs after either branch, so the menu item comes back whether or not there were
        // markers.
        activity.horizontalProgressBar.setVisibility(View.GONE);
        menuItem.setEnabled(true);
    }
}
