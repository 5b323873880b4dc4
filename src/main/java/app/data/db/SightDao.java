package app.data.db;

import android.database.Cursor;

import app.model.Venue;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps Venue objects to the `sight` table. The column order in each SQL string must match the bind
 * indexes in the matching d() method and the Venue constructor call in getSights().
 */
public final class SightDao extends SightDaoBase {
    public final b.u.h_2 __db;
    public final b.u.c_2<Venue> __insertionAdapterOfVenue;
    public final b.u.b_2<Venue> __updateAdapterOfVenue;
    public final b.u.l __preparedStmtOfDeleteSights;

    public SightDao(final b.u.h_2 __db) {
        super();
        this.__db = __db;
        this.__insertionAdapterOfVenue = new b.u.c_2(__db) {
            @Override
            public String b() {
                // If a row conflicts on a unique or primary key, SQLite deletes the old row and
                // inserts this one. Saving a venue again therefore overwrites all 19 columns,
                // bookmark included.
                return "INSERT OR REPLACE INTO `sight` (`id`,`type`,`gps`,`imageLink`,`webLink`,`orderExcursion`,`phone`,`title`,`shortDescription`,`detailedDescription`,`legend`,`address`,`price`,`workingHours`,`freeEntry`,`sightseeingTime`,`wikiLink`,`top`,`bookmark`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void d(final b.w.a.f.f_2 statement, final Object entity) {
                final Venue venue = (Venue)entity;
                if (venue.id == null) {
                    statement.b.bindNull(1);
                }
                else {
                    statement.b.bindString(1, venue.id);
                }
                if (venue.type == null) {
                    statement.b.bindNull(2);
                }
                else {
                    statement.b.bindString(2, venue.type);
                }
                if (venue.gps == null) {
                    statement.b.bindNull(3);
                }
                else {
                    statement.b.bindString(3, venue.gps);
                }
                if (venue.imageLink == null) {
                    statement.b.bindNull(4);
                }
                else {
                    statement.b.bindString(4, venue.imageLink);
                }
                if (venue.webLink == null) {
                    statement.b.bindNull(5);
                }
                else {
                    statement.b.bindString(5, venue.webLink);
                }
                if (venue.orderExcursion == null) {
                    statement.b.bindNull(6);
                }
                else {
                    statement.b.bindString(6, venue.orderExcursion);
                }
                if (venue.phone == null) {
                    statement.b.bindNull(7);
                }
                else {
                    statement.b.bindString(7, venue.phone);
                }
                if (venue.title == null) {
                    statement.b.bindNull(8);
                }
                else {
                    statement.b.bindString(8, venue.title);
                }
                if (venue.shortDescription == null) {
                    statement.b.bindNull(9);
                }
                else {
                    statement.b.bindString(9, venue.shortDescription);
                }
                if (venue.detailedDescription == null) {
                    statement.b.bindNull(10);
                }
                else {
                    statement.b.bindString(10, venue.detailedDescription);
                }
                if (venue.legend == null) {
                    statement.b.bindNull(11);
                }
                else {
                    statement.b.bindString(11, venue.legend);
                }
                if (venue.address == null) {
                    statement.b.bindNull(12);
                }
                else {
                    statement.b.bindString(12, venue.address);
                }
                if (venue.price == null) {
                    statement.b.bindNull(13);
                }
                else {
                    statement.b.bindString(13, venue.price);
                }
                if (venue.workingHours == null) {
                    statement.b.bindNull(14);
                }
                else {
                    statement.b.bindString(14, venue.workingHours);
                }
                if (venue.freeEntry == null) {
                    statement.b.bindNull(15);
                }
                else {
                    statement.b.bindString(15, venue.freeEntry);
                }
                if (venue.sightseeingTime == null) {
                    statement.b.bindNull(16);
                }
                else {
                    statement.b.bindString(16, venue.sightseeingTime);
                }
                if (venue.wikiLink == null) {
                    statement.b.bindNull(17);
                }
                else {
                    statement.b.bindString(17, venue.wikiLink);
                }
                // Booleans are stored as integers 0 or 1; getSights() reads any nonzero value as
                // true.
                int bookmarkValue = 0;
                final long topValue = venue.top ? 1 : 0;
                statement.b.bindLong(18, topValue);
                if (venue.bookmark) {
                    bookmarkValue = 1;
                }
                statement.b.bindLong(19, (long)bookmarkValue);
            }
        };
        this.__updateAdapterOfVenue = new b.u.b_2(__db) {
            @Override
            public String b() {
                // The 20th placeholder is the WHERE key. Placeholder 1 writes the same id, so an
                // update never changes a row's key. A venue with no matching row changes nothing,
                // and a null id matches no row because NULL never compares equal in SQL.
                return "UPDATE OR ABORT `sight` SET `id` = ?,`type` = ?,`gps` = ?,`imageLink` = ?,`webLink` = ?,`orderExcursion` = ?,`phone` = ?,`title` = ?,`shortDescription` = ?,`detailedDescription` = ?,`legend` = ?,`address` = ?,`price` = ?,`workingHours` = ?,`freeEntry` = ?,`sightseeingTime` = ?,`wikiLink` = ?,`top` = ?,`bookmark` = ? WHERE `id` = ?";
            }

            @Override
            public void d(final b.w.a.f.f_2 statement, final Object entity) {
                // Binds the same 19 columns as the insert, in the same order, then binds the id
                // again for the WHERE clause.
                final Venue venue = (Venue)entity;
                if (venue.id == null) {
                    statement.b.bindNull(1);
                }
                else {
                    statement.b.bindString(1, venue.id);
                }
                if (venue.type == null) {
                    statement.b.bindNull(2);
                }
                else {
                    statement.b.bindString(2, venue.type);
                }
                if (venue.gps == null) {
                    statement.b.bindNull(3);
                }
                else {
                    statement.b.bindString(3, venue.gps);
                }
                if (venue.imageLink == null) {
                    statement.b.bindNull(4);
                }
                else {
                    statement.b.bindString(4, venue.imageLink);
                }
                if (venue.webLink == null) {
                    statement.b.bindNull(5);
                }
                else {
                    statement.b.bindString(5, venue.webLink);
                }
                if (venue.orderExcursion == null) {
                    statement.b.bindNull(6);
                }
                else {
                    statement.b.bindString(6, venue.orderExcursion);
                }
                if (venue.phone == null) {
                    statement.b.bindNull(7);
                }
                else {
                    statement.b.bindString(7, venue.phone);
                }
                if (venue.title == null) {
                    statement.b.bindNull(8);
                }
                else {
                    statement.b.bindString(8, venue.title);
                }
                if (venue.shortDescription == null) {
                    statement.b.bindNull(9);
                }
                else {
                    statement.b.bindString(9, venue.shortDescription);
                }
                if (venue.detailedDescription == null) {
                    statement.b.bindNull(10);
                }
                else {
                    statement.b.bindString(10, venue.detailedDescription);
                }
                if (venue.legend == null) {
                    statement.b.bindNull(11);
                }
                else {
                    statement.b.bindString(11, venue.legend);
                }
                if (venue.address == null) {
                    statement.b.bindNull(12);
                }
                else {
                    statement.b.bindString(12, venue.address);
                }
                if (venue.price == null) {
                    statement.b.bindNull(13);
                }
                else {
                    statement.b.bindString(13, venue.price);
                }
                if (venue.workingHours == null) {
                    statement.b.bindNull(14);
                }
                else {
                    statement.b.bindString(14, venue.workingHours);
                }
                if (venue.freeEntry == null) {
                    statement.b.bindNull(15);
                }
                else {
                    statement.b.bindString(15, venue.freeEntry);
                }
                if (venue.sightseeingTime == null) {
                    statement.b.bindNull(16);
                }
                else {
                    statement.b.bindString(16, venue.sightseeingTime);
                }
                if (venue.wikiLink == null) {
                    statement.b.bindNull(17);
                }
                else {
                    statement.b.bindString(17, venue.wikiLink);
                }
                final long topValue = venue.top ? 1 : 0;
                statement.b.bindLong(18, topValue);
                statement.b.bindLong(19, (venue.bookmark ? 1 : 0));
                // Placeholder 20 must hold the same value as placeholder 1. Otherwise the lookup
                // key and the stored key would differ.
                if (venue.id == null) {
                    statement.b.bindNull(20);
                }
                else {
                    statement.b.bindString(20, venue.id);
                }
            }
        };
        this.__preparedStmtOfDeleteSights = new b.u.l(__db) {
            @Override
            public String b() {
                // Has no WHERE clause, so it empties the whole table.
                return "DELETE FROM sight";
            }
        };
    }

    @Override
    public List<Venue> getSights() {
        final b.u.j_2 query = b.u.j_2.f("SELECT * FROM sight", 0);
        this.__db.b();
        final Cursor cursor = b.u.n.b_2.a(this.__db, query, false, null);
        try {
            // Columns are looked up by name, so the order of columns in the table does not affect
            // reading.
            final int idIndex = a.a.a.a.a_2.G(cursor, "id");
            final int typeIndex = a.a.a.a.a_2.G(cursor, "type");
            final int gpsIndex = a.a.a.a.a_2.G(cursor, "gps");
            final int imageLinkIndex = a.a.a.a.a_2.G(cursor, "imageLink");
            final int webLinkIndex = a.a.a.a.a_2.G(cursor, "webLink");
            final int orderExcursionIndex = a.a.a.a.a_2.G(cursor, "orderExcursion");
            final int phoneIndex = a.a.a.a.a_2.G(cursor, "phone");
            final int titleIndex = a.a.a.a.a_2.G(cursor, "title");
            final int shortDescriptionIndex = a.a.a.a.a_2.G(cursor, "shortDescription");
            final int detailedDescriptionIndex = a.a.a.a.a_2.G(cursor, "detailedDescription");
            final int legendIndex = a.a.a.a.a_2.G(cursor, "legend");
            final int addressIndex = a.a.a.a.a_2.G(cursor, "address");
            final int priceIndex = a.a.a.a.a_2.G(cursor, "price");
            final int workingHoursIndex = a.a.a.a.a_2.G(cursor, "workingHours");
            final int freeEntryIndex = a.a.a.a.a_2.G(cursor, "freeEntry");
            final int sightseeingTimeIndex = a.a.a.a.a_2.G(cursor, "sightseeingTime");
            final int wikiLinkIndex = a.a.a.a.a_2.G(cursor, "wikiLink");
            final int topIndex = a.a.a.a.a_2.G(cursor, "top");
            final int bookmarkIndex = a.a.a.a.a_2.G(cursor, "bookmark");
            // The list is sized to the row count, so adding rows never grows it.
            final ArrayList<Venue> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // For a NULL column getString returns null, so any field stored as NULL comes back
                // as null.
                final String id = cursor.getString(idIndex);
                final String type = cursor.getString(typeIndex);
                final String gps = cursor.getString(gpsIndex);
                final String imageLink = cursor.getString(imageLinkIndex);
                final String webLink = cursor.getString(webLinkIndex);
                final String orderExcursion = cursor.getString(orderExcursionIndex);
                final String phone = cursor.getString(phoneIndex);
                final String title = cursor.getString(titleIndex);
                final String shortDescription = cursor.getString(shortDescriptionIndex);
                final String detailedDescription = cursor.getString(detailedDescriptionIndex);
                final String legend = cursor.getString(legendIndex);
                final String address = cursor.getString(addressIndex);
                final String price = cursor.getString(priceIndex);
                final String workingHours = cursor.getString(workingHoursIndex);
                final String freeEntry = cursor.getString(freeEntryIndex);
                final String sightseeingTime = cursor.getString(sightseeingTimeIndex);
                final String wikiLink = cursor.getString(wikiLinkIndex);
                boolean top;
                // Any nonzero stored value counts as true, for example 1 or 2.
                if (cursor.getInt(topIndex) != 0) {
                    top = true;
                }
                else {
                    top = false;
                }
                boolean bookmark;
                if (cursor.getInt(bookmarkIndex) != 0) {
                    bookmark = true;
                }
                else {
                    bookmark = false;
                }
                list.add(new Venue(id, type, gps, imageLink, webLink, orderExcursion, phone, title, shortDescription, detailedDescription, legend, address, price, workingHours, freeEntry, sightseeingTime, wikiLink, top, bookmark));
            }
            return list;
        }
        finally {
            // Runs in finally, so the cursor is closed and query.l() is called even if reading a
            // row throws.
            cursor.close();
            query.l();
        }
    }

    @Override
    public boolean saveSights(final List<Venue> list) {
        this.__db.c();
        try {
            final boolean saveSights = super.saveSights(list);
            this.__db.m();
            return saveSights;
        }
        finally {
            this.__db.g();
        }
    }
}
