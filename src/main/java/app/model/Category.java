package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class Category implements Parcelable, Comparable {
    public final String id;
    public final String title;
    public final String imageUrl;
    public final String description;

    public Category(String id, String title, String imageUrl, String description) {
        this.id = id;
        this.title = title;
        this.imageUrl = imageUrl;
        this.description = description;
    }

    @Override
    public int compareTo(Object o) {
        // Sorts by title. A null title or a non-Category argument throws.
        return this.title.compareTo(((Category) o).title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read these four strings in this same order.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.imageUrl);
        dest.writeString(this.description);
    }

    public Category(Parcel source) {
        // A null id makes restoring throw NullPointerException.
        id = Objects.requireNonNull(source.readString());
        title = source.readString();
        imageUrl = source.readString();
        description = source.readString();
    }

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
