/*
 * Holds a category's four strings, orders categories by title, and packs them into a Parcel so
 * they can pass between Android components. writeToParcel and the Category(Parcel) constructor
 * must handle the fields in the same order, and CREATOR connects the two.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class Category implements Parcelable, Comparable {
    public final String packageName;
    public final String title;
    public final String webLink;
    public final String pictureLink;

    public Category(String packageName, String title, String webLink, String pictureLink) {
        this.packageName = packageName;
        this.title = title;
        this.webLink = webLink;
        this.pictureLink = pictureLink;
    }

    @Override
    public int compareTo(Object o) {
        // Compares titles by character value, so the comparison is case-sensitive. A non-Category
        // argument throws ClassCastException, and a null title on either side throws
        // NullPointerException.
        return this.title.compareTo(((Category) o).title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read order in Category(Parcel). Adding or moving a field means
        // changing both, or the restored values land in the wrong fields.
        dest.writeString(this.packageName);
        dest.writeString(this.title);
        dest.writeString(this.webLink);
        dest.writeString(this.pictureLink);
    }

    public Category(Parcel source) {
        // A null package name makes restoring throw NullPointerException.
        packageName = Objects.requireNonNull(source.readString());
        title = source.readString();
        webLink = source.readString();
        pictureLink = source.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild Category objects and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
