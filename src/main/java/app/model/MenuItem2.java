package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.contracts.DishItem;

import java.util.Objects;

/**
 * Menu entry that travels between screens as a Parcel. Sorting uses the title only.
 */
public class MenuItem2 implements Parcelable, Comparable, DishItem {
    public final String id;
    public final String title;
    public final String category;
    public final String address;
    public final String hours;
    public final String phone;
    public final String description;
    public final String website;
    public final String imageUrl;
    public final String notes;


    /**
     * Parameter order differs from field and parcel order, so match arguments by name, not
     * position.
     */
    public MenuItem2(String id, String category, String imageUrl, String phone, String address,
                     String title, String description, String website, String hours, String notes) {
        this.id = id;
        this.category = category;
        this.imageUrl = imageUrl;
        this.phone = phone;
        this.address = address;
        this.title = title;
        this.description = description;
        this.website = website;
        this.hours = hours;
        this.notes = notes;
    }



    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public int compareTo(Object o) {
        // Orders by title alone. A null title, or an argument that is not a MenuItem2, throws
        // here.
        return this.title.compareTo(((MenuItem2) o).title);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getCategory() {
        return category;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout. The Parcel constructor must read the fields in
        // exactly this order.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.category);
        dest.writeString(this.address);
        dest.writeString(this.hours);
        dest.writeString(this.phone);
        dest.writeString(this.description);
        dest.writeString(this.website);
        dest.writeString(this.imageUrl);
        dest.writeString(this.notes);
    }

    public MenuItem2(Parcel source) {
        // A null id throws NullPointerException here, so an item without an id cannot be restored.
        id = Objects.requireNonNull(source.readString());
        title = source.readString();
        category = source.readString();
        address = source.readString();
        hours = source.readString();
        phone = source.readString();
        description = source.readString();
        website = source.readString();
        imageUrl = source.readString();
        notes = source.readString();
    }

    public static final Parcelable.Creator<MenuItem2> CREATOR = new Parcelable.Creator<MenuItem2>() {
        @Override
        public MenuItem2 createFromParcel(Parcel source) {
            return new MenuItem2(source);
        }

        @Override
        public MenuItem2[] newArray(int size) {
            return new MenuItem2[size];
        }
    };
}
