/*
 * Callback that delivers either the loaded list of venues or an error message.
 */
package app.data.callbacks;

import app.model.Venue;
import java.util.ArrayList;

public interface VenuesCallback {
    void onVenuesLoaded(ArrayList<Venue> venues);
    void onError(String message);
}
