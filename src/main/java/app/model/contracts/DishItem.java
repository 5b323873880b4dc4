package app.model.contracts;

import android.os.Parcelable;

/**
 * Extends Parcelable, so implementers must also supply parcel writing and a CREATOR.
 */
public interface DishItem extends Parcelable {
    String getDescription();
    String getTitle();
    String getCategory();
}
