package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.contracts.VenueItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Dish implements Parcelable, Comparable, VenueItem {
    public final String id;
    public final String imageUrl;
    public final String title;
    public final String address;
    public final String notes;
    public final List<String> ingredients;

    public Dish(String id, String imageUrl, String title, String address, String notes, List<String> ingredients) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.title = title;
        this.address = address;
        this.notes = notes;
        // Keeps its own copy of the list, so later changes by the caller do not reach this dish. A
        // null list gives an empty one.
        this.ingredients = new ArrayList<>();
        if (ingredients != null)
            this.ingredients.addAll(ingredients);
    }

    @Override
    public int compareTo(Object o) {
        // Orders by title only. Throws if the title is null or the argument is not a Dish.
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
    public String getAddress() {
        return address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the reads in the Parcel constructor exactly.
        dest.writeString(this.id);
        dest.writeString(this.imageUrl);
        dest.writeString(this.title);
        dest.writeString(this.address);
        dest.writeString(this.notes);
        dest.writeStringList(this.ingredients);
    }

    public Dish(Parcel source) {
        // Restoring throws NullPointerException when the written id was null.
        id = Objects.requireNonNull(source.readString());
        imageUrl = source.readString();
        title = source.readString();
        address = source.readString();
        notes = source.readString();
        ingredients = source.createStringArrayList();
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
