/*
 * Relays loaded venues to a VenueMarker, passing the list through AppHelpers.copyList into
 * showMarkers; on failure it shows the main activity's data-loading error.
 */
package app.guide.ui;

import app.data.callbacks.VenueMarker;
import app.data.callbacks.VenuesCallback;
import app.model.Venue;

import app.util.AppHelpers;

import com.fendenia.guide.lviv.activities.MainActivity;

import java.util.ArrayList;

public class MapResultCallback implements VenuesCallback {

    public final VenueMarker callback;

    public MapResultCallback(MainViewModel viewModel, VenueMarker callback) {
        this.callback = callback;
    }

    @Override
    public void onVenuesLoaded(ArrayList<Venue> list) {
        callback.showMarkers(AppHelpers.copyList(list));
    }

    @Override
    public void onError(String error) {
        // Assumes the marker is a MapLaunchCallback; any other kind makes this cast throw.
        MainActivity.showDataLoadingError(((MapLaunchCallback) callback).activity);
    }
}
