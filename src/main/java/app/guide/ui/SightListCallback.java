/*
 * Passes menu items from a load, through AppHelpers.copyList, to the wrapped VenueMarker's
 * showMarkers; a failed load shows the main activity's data-loading error instead.
 */
package app.guide.ui;

import app.data.callbacks.MenuItemsCallback;
import app.data.callbacks.VenueMarker;
import app.model.MenuItem2;

import app.util.AppHelpers;

import com.fendenia.guide.lviv.activities.MainActivity;

import java.util.ArrayList;

public class SightListCallback implements MenuItemsCallback {
    public final VenueMarker callback;

    public SightListCallback(MainViewModel viewModel, VenueMarker callback) {
        this.callback = callback;
    }

    @Override
    public void onItemsLoaded(ArrayList<MenuItem2> list) {
        callback.showMarkers(AppHelpers.copyList(list));
    }

    @Override
    public void onError(String error) {
        // Reaches the activity by casting the marker to MapLaunchCallback, which throws for other
        // marker types.
        MainActivity.showDataLoadingError(((MapLaunchCallback) callback).activity);
    }
}
