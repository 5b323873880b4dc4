/*
 * Holds a place's seventeen strings plus the top and bookmark flags and orders by title. It
 * implements both DishItem and VenueItem, so the same object can feed either kind of consumer, and
 * one getTitle serves both contracts. Parcelling writes the strings in a fixed order and then the
 * two flags as bytes, and Venue(Parcel) reads them back in exactly that order. Only bookmark can
 * change after construction.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.contracts.DishItem;
import app.model.contracts.VenueItem;

import java.util.Objects;

public class Venue implements Comparable, Parcelable, DishItem, VenueItem {
    public final String id;
    public final String gps;
    public final String title;
    public final String imageLink;
    public final String workingHours;
    public final String phone;
    public final String shortDescription;
    public final String address;
    public final String type;
    public final String detailedDescription;
    public final String legend;
    public final String price;
    public final String orderExcursion;
    public final String webLink;
    public final String wikiLink;
    public final String freeEntry;
    public final String sightseeingTime;

    public final boolean top;
    /**
     * The only non-final field, so a Venue's bookmark state can be flipped in place. A parcelled
     * copy keeps the value it had when written and does not follow later changes.
     */
    public boolean bookmark;


    /**
     * Takes nineteen parameters, mostly Strings, in an order unlike both the field order and the
     * parcel order. Swapping two adjacent Strings compiles silently, so check each position
     * against this list.
     */
    public Venue(String id, String type, String gps, String imageLink, String webLink,
                 String orderExcursion, String phone, String title, String shortDescription, String detailedDescription,
                 String legend, String address, String price, String workingHours, String freeEntry,
                 String sightseeingTime, String wikiLink, boolean top, boolean bookmark) {
        this.id = id;
        this.type = type;
        this.gps = gps;
        this.imageLink = imageLink;
        this.webLink = webLink;
        this.orderExcursion = orderExcursion;
        this.title = title;
        this.shortDescription = shortDescription;
        this.detailedDescription = detailedDescription;
        this.legend = legend;
        this.address = address;
        this.phone = phone;
        this.price = price;
        this.workingHours = workingHours;
        this.freeEntry = freeEntry;
        this.sightseeingTime = sightseeingTime;
        this.wikiLink = wikiLink;
        this.top = top;
        this.bookmark = bookmark;
    }


    @Override
    public String getShortDescription() {
        return shortDescription;
    }

    @Override
    public int compareTo(Object o) {
        // Orders by title only, so equal titles compare as 0. A null title or a non-Venue argument
        // throws.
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
    public String getGps() {
        return gps;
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
        // The seventeen strings go first, in this order, and then the two flag bytes.
        // Venue(Parcel) must mirror this sequence exactly, or every later field shifts.
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeString(this.title);
        dest.writeString(this.gps);
        dest.writeString(this.phone);
        dest.writeString(this.address);
        dest.writeString(this.webLink);
        dest.writeString(this.workingHours);
        dest.writeString(this.price);
        dest.writeString(this.freeEntry);
        dest.writeString(this.sightseeingTime);
        dest.writeString(this.shortDescription);
        dest.writeString(this.detailedDescription);
        dest.writeString(this.legend);
        dest.writeString(this.wikiLink);
        dest.writeString(this.orderExcursion);
        dest.writeString(this.imageLink);
        // Each boolean is written as one byte: top true writes 1 and false writes 0. The reader
        // treats any nonzero byte as true.
        dest.writeByte((byte) (this.top ? 1 : 0));
        dest.writeByte((byte) (this.bookmark ? 1 : 0));
    }

    public Venue(Parcel source) {
        // A null id throws NullPointerException and stops the restore; the other strings may be
        // null.
        id = Objects.requireNonNull(source.readString());
        type = source.readString();
        title = source.readString();
        gps = source.readString();
        phone = source.readString();
        address = source.readString();
        webLink = source.readString();
        workingHours = source.readString();
        price = source.readString();
        freeEntry = source.readString();
        sightseeingTime = source.readString();
        shortDescription = source.readString();
        detailedDescription = source.readString();
        legend = source.readString();
        wikiLink = source.readString();
        orderExcursion = source.readString();
        imageLink = source.readString();
        // The flags are read after imageLink to match the write order; for example, bytes 1 then 0
        // restore top as true and bookmark as false.
        top = source.readByte() != 0;
        bookmark = source.readByte() != 0;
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
