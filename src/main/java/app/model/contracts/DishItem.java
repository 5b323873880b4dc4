/*
 * Parcelable contract for items that expose a title, GPS and short description.
 */
package app.model.contracts;

import android.os.Parcelable;

public interface DishItem extends Parcelable {
    String getShortDescription();
    String getTitle();
    String getGps();
}
