package app.model.contracts;

import app.data.callbacks.VenuesCallback;

import java.util.ArrayList;

/**
 * The loads that the local data source offers to its callers.
 */
public interface PlaceMarker {
    void loadBookmarkedSights(VenuesCallback callback);

    void loadTopSights(VenuesCallback callback);

    void loadSightsByTypes(ArrayList<String> typesList, VenuesCallback callback);
}
