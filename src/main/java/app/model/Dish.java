/*
 * Holds a dish and the ids of its eateries, sorts by title, exposes id, title and image link
 * through VenueItem, and round-trips through a Parcel. The constructor copies the eatery id list,
 * and writeToParcel and Dish(Parcel) must keep the same field order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.contracts.VenueItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Dish implements Parcelable, Comparable, VenueItem {
    public final String id;
    public final String type;
    public final String title;
    public final String imageLink;
    public final String description;
    public final List<String> eateryList;

    public Dish(String id, String type, String title, String imageLink, String description, List<String> eateryList) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.imageLink = imageLink;
        this.description = description;
        // Takes a fresh copy so later edits to the caller's list do not reach this dish. A null
        // argument gives an empty list, so passing null leaves eateryList.size() at 0.
        this.eateryList = new ArrayList<>();
        if (eateryList != null)
            this.eateryList.addAll(eateryList);
    }

    @Override
    public int compareTo(Object o) {
        // Sorts by title only, so two dishes with equal titles compare as 0 even when their ids
        // differ. A non-Dish argument throws ClassCastException.
        return this.title.compareTo(((Dish) o).title);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getImageLink() {
        return imageLink;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeString(this.title);
        dest.writeString(this.imageLink);
        dest.writeString(this.description);
        // Written last, so Dish(Parcel) must also read it last, with createStringArrayList, which
        // returns a new ArrayList.
        dest.writeStringList(this.eateryList);
    }

    public Dish(Parcel source) {
        // A null id in the Parcel throws NullPointerException here and aborts the restore; the
        // other strings may come back null.
        id = Objects.requireNonNull(source.readString());
        type = source.readString();
        title = source.readString();
        imageLink = source.readString();
        description = source.readString();
        eateryList = source.createStringArrayList();
    }

    public static final Creator<Dish> CREATOR = new Creator<Dish>() {
        @Override
        public Dish createFromParcel(Parcel source) {
            return new Dish(source);
        }

        @Override
        public Dish[] newArray(int size) {
            return new Dish[size];
        }
    };
}
