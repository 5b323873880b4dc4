package app.data.callbacks;

import app.model.contracts.DishItem;

import java.util.ArrayList;

/**
 * Receives the places to show as map markers.
 */
public interface VenueMarker {
    void showMarkers(ArrayList<DishItem> markers);
}
