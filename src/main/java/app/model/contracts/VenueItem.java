/*
 * Parcelable contract for items that expose an id, title and image link.
 */
package app.model.contracts;

import android.os.Parcelable;

public interface VenueItem extends Parcelable {
    String getId();
    String getTitle();
    String getImageLink();
}
