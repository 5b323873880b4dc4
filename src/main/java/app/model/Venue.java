package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.contracts.DishItem;
import app.model.contracts.VenueItem;

import java.util.Objects;

/**
 * Implements both DishItem and VenueItem, so it can be passed wherever either is expected.
 */
public class Venue implements Comparable, Parcelable, DishItem, VenueItem {
    public final String id;
    public final String category;
    public final String title;
    public final String address;
    public final String hours;
    public final String phone;
    public final String description;
    public final String website;
    public final String imageUrl;
    public final String notes;
    public final String tags;
    public final String menu;
    public final String photo;
    public final String email;
    public final String reviewSummary;
    public final String price;
    public final String rating;

    public final boolean isOpen;
    /**
     * This is the only mutable field. It is still parceled, so a change made before writing
     * survives restoring.
     */
    public boolean isFeatured;


    /**
     * Parameter order differs from both field order and parcel order, so pass arguments by name,
     * not position.
     */
    public Venue(String id, String imageUrl, String category, String address, String email,
                 String photo, String phone, String title, String description, String notes,
                 String tags, String website, String menu, String hours, String price,
                 String rating, String reviewSummary, boolean isOpen, boolean isFeatured) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.category = category;
        this.address = address;
        this.email = email;
        this.photo = photo;
        this.title = title;
        this.description = description;
        this.notes = notes;
        this.tags = tags;
        this.website = website;
        this.phone = phone;
        this.menu = menu;
        this.hours = hours;
        this.price = price;
        this.rating = rating;
        this.reviewSummary = reviewSummary;
        this.isOpen = isOpen;
        this.isFeatured = isFeatured;
    }


    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public int compareTo(Object o) {
        // Orders by title only. A null title or a non-Venue argument throws.
        return this.title.compareTo(((Venue) o).title);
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
    public String getCategory() {
        return category;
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
        // This sequence is the parcel layout: seventeen strings, then two bytes. Reading must
        // follow it exactly.
        dest.writeString(this.id);
        dest.writeString(this.imageUrl);
        dest.writeString(this.title);
        dest.writeString(this.category);
        dest.writeString(this.phone);
        dest.writeString(this.website);
        dest.writeString(this.email);
        dest.writeString(this.hours);
        dest.writeString(this.menu);
        dest.writeString(this.price);
        dest.writeString(this.rating);
        dest.writeString(this.description);
        dest.writeString(this.notes);
        dest.writeString(this.tags);
        dest.writeString(this.reviewSummary);
        dest.writeString(this.photo);
        dest.writeString(this.address);
        // Each boolean is stored as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (this.isOpen ? 1 : 0));
        dest.writeByte((byte) (this.isFeatured ? 1 : 0));
    }

    public Venue(Parcel source) {
        // A null id aborts restoring with NullPointerException.
        id = Objects.requireNonNull(source.readString());
        imageUrl = source.readString();
        title = source.readString();
        category = source.readString();
        phone = source.readString();
        website = source.readString();
        email = source.readString();
        hours = source.readString();
        menu = source.readString();
        price = source.readString();
        rating = source.readString();
        description = source.readString();
        notes = source.readString();
        tags = source.readString();
        reviewSummary = source.readString();
        photo = source.readString();
        address = source.readString();
        // Any nonzero byte reads back as true.
        isOpen = source.readByte() != 0;
        isFeatured = source.readByte() != 0;
    }

    public static final Parcelable.Creator<Venue> CREATOR = new Parcelable.Creator<Venue>() {
        @Override
        public Venue createFromParcel(Parcel source) {
            return new Venue(source);
        }

        @Override
        public Venue[] newArray(int size) {
            return new Venue[size];
        }
    };
}
