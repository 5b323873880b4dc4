/*
 * Carries a place's ten string fields and exposes title, GPS and short description through
 * DishItem, so it can be handled alongside Venue. writeToParcel and MenuItem2(Parcel) list the
 * fields in one fixed order, which differs from the constructor's parameter order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.contracts.DishItem;

import java.util.Objects;

/**
 * Eat or sleep place (table eat_and_sleep) that travels between screens as a Parcel. Sorting uses
 * the title only.
 */
public class MenuItem2 implements Parcelable, Comparable, DishItem {
    public final String id;
    public final String title;
    public final String gps;
    public final String phone;
    public final String address;
    public final String webLink;
    public final String shortDescription;
    public final String detailedDescription;
    public final String imageLink;
    public final String type;


    /**
     * The parameters come in a different order from the fields, with gps, imageLink, webLink and
     * phone all before title. Swapping two String arguments still compiles, so check each call
     * site position by position.
     */
    public MenuItem2(String id, String gps, String imageLink, String webLink, String phone,
                     String title, String shortDescription, String detailedDescription, String address, String type) {
        this.id = id;
        this.gps = gps;
        this.imageLink = imageLink;
        this.webLink = webLink;
        this.phone = phone;
        this.title = title;
        this.shortDescription = shortDescription;
        this.detailedDescription = detailedDescription;
        this.address = address;
        this.type = type;
    }



    @Override
    public String getShortDescription() {
        return shortDescription;
    }

    @Override
    public int compareTo(Object o) {
        // Uses plain String.compareTo on the titles. A null title or a non-MenuItem2 argument
        // throws at runtime.
        return this.title.compareTo(((MenuItem2) o).title);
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
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order (id, title, gps, phone, and so on) is the contract with
        // MenuItem2(Parcel). Changing one side without the other puts values into the wrong
        // fields, for example phone read back as gps.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.gps);
        dest.writeString(this.phone);
        dest.writeString(this.address);
        dest.writeString(this.webLink);
        dest.writeString(this.shortDescription);
        dest.writeString(this.detailedDescription);
        dest.writeString(this.imageLink);
        dest.writeString(this.type);
    }

    public MenuItem2(Parcel source) {
        // Only id is checked: a null id throws NullPointerException, while the other nine fields
        // may be restored as null.
        id = Objects.requireNonNull(source.readString());
        title = source.readString();
        gps = source.readString();
        phone = source.readString();
        address = source.readString();
        webLink = source.readString();
        shortDescription = source.readString();
        detailedDescription = source.readString();
        imageLink = source.readString();
        type = source.readString();
    }

    /**
     * Android finds this static CREATOR by name when unparcelling MenuItem2 objects or arrays.
     */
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
