/*
 * Stores and loads Venue rows in the sight table through Room. The insertion and update adapters
 * built in the constructor turn a Venue into bound statement arguments, and the private
 * getSights(query) helper turns cursor rows back into Venue objects for every read method. Each
 * public query method acquires a RoomSQLiteQuery and hands it to that helper, which runs it and
 * releases it. Writes run inside database transactions: saveSights wraps the base class's
 * saveSights in one, while saveSightsInternal and updateSight each use runInTransaction. The
 * boolean fields top and bookmark are stored as 0 or 1 and read back as nonzero or zero.
 */
package app.data.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.Venue;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps Venue objects to the `sight` table. The column order in each SQL string must match the bind
 * indexes in the matching bind() method and the Venue constructor call in getSights().
 */
public final class SightDao extends SightDaoBase {
    /**
     * Database that the adapters and the shared statement are created against; every query and
     * transaction in this class runs on it.
     */
    public final RoomDatabase __db;
    /**
     * Built once in the constructor and reused for every insert; its bind() fills the INSERT OR
     * REPLACE statement from one Venue at a time.
     */
    public final EntityInsertionAdapter<Venue> __insertionAdapterOfVenue;
    /**
     * Runs the UPDATE for one Venue, binding twenty arguments: the nineteen new column values
     * followed by the id for the WHERE clause.
     */
    public final EntityDeletionOrUpdateAdapter<Venue> __updateAdapterOfVenue;
    /**
     * Holds the statement that removes every row of sight; deleteSights hands it to
     * DaoStatements.deleteAll.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteSights;

    /**
     * The constructor only creates the three statement holders; their SQL is used later, when
     * insert, handle or deleteSights runs them.
     */
    public SightDao(final RoomDatabase __db) {
        super();
        this.__db = __db;
        this.__insertionAdapterOfVenue = new EntityInsertionAdapter(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that clashes with an existing one on a unique or primary
                // key constraint deletes the old row first, so the insert replaces it instead of
                // failing the batch.
                return "INSERT OR REPLACE INTO `sight` (`id`,`type`,`gps`,`imageLink`,`webLink`,`orderExcursion`,`phone`,`title`,`shortDescription`,`detailedDescription`,`legend`,`address`,`price`,`workingHours`,`freeEntry`,`sightseeingTime`,`wikiLink`,`top`,`bookmark`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Object entity) {
                final Venue venue = (Venue)entity;
                if (venue.id == null) {
                    statement.bindNull(1);
                }
                else {
                    statement.bindString(1, venue.id);
                }
                if (venue.type == null) {
                    statement.bindNull(2);
                }
                else {
                    statement.bindString(2, venue.type);
                }
                if (venue.gps == null) {
                    statement.bindNull(3);
                }
                else {
                    statement.bindString(3, venue.gps);
                }
                if (venue.imageLink == null) {
                    statement.bindNull(4);
                }
                else {
                    statement.bindString(4, venue.imageLink);
                }
                if (venue.webLink == null) {
                    statement.bindNull(5);
                }
                else {
                    statement.bindString(5, venue.webLink);
                }
                if (venue.orderExcursion == null) {
                    statement.bindNull(6);
                }
                else {
                    statement.bindString(6, venue.orderExcursion);
                }
                if (venue.phone == null) {
                    statement.bindNull(7);
                }
                else {
                    statement.bindString(7, venue.phone);
                }
                if (venue.title == null) {
                    statement.bindNull(8);
                }
                else {
                    statement.bindString(8, venue.title);
                }
                if (venue.shortDescription == null) {
                    statement.bindNull(9);
                }
                else {
                    statement.bindString(9, venue.shortDescription);
                }
                if (venue.detailedDescription == null) {
                    statement.bindNull(10);
                }
                else {
                    statement.bindString(10, venue.detailedDescription);
                }
                if (venue.legend == null) {
                    statement.bindNull(11);
                }
                else {
                    statement.bindString(11, venue.legend);
                }
                if (venue.address == null) {
                    statement.bindNull(12);
                }
                else {
                    statement.bindString(12, venue.address);
                }
                if (venue.price == null) {
                    statement.bindNull(13);
                }
                else {
                    statement.bindString(13, venue.price);
                }
                if (venue.workingHours == null) {
                    statement.bindNull(14);
                }
                else {
                    statement.bindString(14, venue.workingHours);
                }
                if (venue.freeEntry == null) {
                    statement.bindNull(15);
                }
                else {
                    statement.bindString(15, venue.freeEntry);
                }
                if (venue.sightseeingTime == null) {
                    statement.bindNull(16);
                }
                else {
                    statement.bindString(16, venue.sightseeingTime);
                }
                if (venue.wikiLink == null) {
                    statement.bindNull(17);
                }
                else {
                    statement.bindString(17, venue.wikiLink);
                }
                // bookmark is encoded the same way as top: true becomes 1 and false stays 0. The =
                // 1 filters in getBookmarkedSights and getTopSights rely on this encoding.
                int bookmarkValue = 0;
                final long topValue = venue.top ? 1 : 0;
                statement.bindLong(18, topValue);
                if (venue.bookmark) {
                    bookmarkValue = 1;
                }
                statement.bindLong(19, bookmarkValue);
            }
        };
        this.__updateAdapterOfVenue = new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public String createQuery() {
                // With OR ABORT, a constraint violation fails this statement, undoes its own
                // changes and raises an exception to the caller of updateSight.
                return "UPDATE OR ABORT `sight` SET `id` = ?,`type` = ?,`gps` = ?,`imageLink` = ?,`webLink` = ?,`orderExcursion` = ?,`phone` = ?,`title` = ?,`shortDescription` = ?,`detailedDescription` = ?,`legend` = ?,`address` = ?,`price` = ?,`workingHours` = ?,`freeEntry` = ?,`sightseeingTime` = ?,`wikiLink` = ?,`top` = ?,`bookmark` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Object entity) {
                final Venue venue = (Venue)entity;
                if (venue.id == null) {
                    statement.bindNull(1);
                }
                else {
                    statement.bindString(1, venue.id);
                }
                if (venue.type == null) {
                    statement.bindNull(2);
                }
                else {
                    statement.bindString(2, venue.type);
                }
                if (venue.gps == null) {
                    statement.bindNull(3);
                }
                else {
                    statement.bindString(3, venue.gps);
                }
                if (venue.imageLink == null) {
                    statement.bindNull(4);
                }
                else {
                    statement.bindString(4, venue.imageLink);
                }
                if (venue.webLink == null) {
                    statement.bindNull(5);
                }
                else {
                    statement.bindString(5, venue.webLink);
                }
                if (venue.orderExcursion == null) {
                    statement.bindNull(6);
                }
                else {
                    statement.bindString(6, venue.orderExcursion);
                }
                if (venue.phone == null) {
                    statement.bindNull(7);
                }
                else {
                    statement.bindString(7, venue.phone);
                }
                if (venue.title == null) {
                    statement.bindNull(8);
                }
                else {
                    statement.bindString(8, venue.title);
                }
                if (venue.shortDescription == null) {
                    statement.bindNull(9);
                }
                else {
                    statement.bindString(9, venue.shortDescription);
                }
                if (venue.detailedDescription == null) {
                    statement.bindNull(10);
                }
                else {
                    statement.bindString(10, venue.detailedDescription);
                }
                if (venue.legend == null) {
                    statement.bindNull(11);
                }
                else {
                    statement.bindString(11, venue.legend);
                }
                if (venue.address == null) {
                    statement.bindNull(12);
                }
                else {
                    statement.bindString(12, venue.address);
                }
                if (venue.price == null) {
                    statement.bindNull(13);
                }
                else {
                    statement.bindString(13, venue.price);
                }
                if (venue.workingHours == null) {
                    statement.bindNull(14);
                }
                else {
                    statement.bindString(14, venue.workingHours);
                }
                if (venue.freeEntry == null) {
                    statement.bindNull(15);
                }
                else {
                    statement.bindString(15, venue.freeEntry);
                }
                if (venue.sightseeingTime == null) {
                    statement.bindNull(16);
                }
                else {
                    statement.bindString(16, venue.sightseeingTime);
                }
                if (venue.wikiLink == null) {
                    statement.bindNull(17);
                }
                else {
                    statement.bindString(17, venue.wikiLink);
                }
                // Booleans are written as 0 or 1, as in the insert adapter.
                final long topValue = venue.top ? 1 : 0;
                statement.bindLong(18, topValue);
                statement.bindLong(19, (venue.bookmark ? 1 : 0));
                // Argument 20 feeds the WHERE clause with the same id as argument 1, so the
                // matched row keeps its id and every other column is overwritten. A null id binds
                // NULL, and because NULL = NULL is never true in SQL, no row is updated.
                if (venue.id == null) {
                    statement.bindNull(20);
                }
                else {
                    statement.bindString(20, venue.id);
                }
            }
        };
        this.__preparedStmtOfDeleteSights = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every sight row is removed, bookmarked ones
                // included.
                return "DELETE FROM sight";
            }
        };
    }

    @Override
    public List<Venue> getSights() {
        // The SQL has no placeholders, so the query declares zero arguments; the helper releases
        // it after reading.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM sight", 0);
        return getSights(query);
    }

    /**
     * Every read method ends here. The helper runs the query, maps each row to a Venue in the
     * order the Venue constructor takes its arguments, and releases the query in finally.
     */
    private List<Venue> getSights(final RoomSQLiteQuery query) {
        // Throws if the current thread is inside a suspending transaction, where this blocking
        // read is not allowed.
        this.__db.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // Indexes are looked up by name once, before the loop, so the mapping does not depend
            // on the table's physical column order. A missing column throws here, before any row
            // is read.
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            final int gpsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gps");
            final int imageLinkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageLink");
            final int webLinkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "webLink");
            final int orderExcursionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "orderExcursion");
            final int phoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone");
            final int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int shortDescriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "shortDescription");
            final int detailedDescriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "detailedDescription");
            final int legendIndex = CursorUtil.getColumnIndexOrThrow(cursor, "legend");
            final int addressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address");
            final int priceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "price");
            final int workingHoursIndex = CursorUtil.getColumnIndexOrThrow(cursor, "workingHours");
            final int freeEntryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "freeEntry");
            final int sightseeingTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sightseeingTime");
            final int wikiLinkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wikiLink");
            final int topIndex = CursorUtil.getColumnIndexOrThrow(cursor, "top");
            final int bookmarkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bookmark");
            // Sized from the row count, so the list does not grow during the loop; an empty result
            // gives an empty list, never null.
            final ArrayList<Venue> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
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
                // Any nonzero stored value reads as true, for example 1 gives true and 0 gives
                // false. This reverses the 0/1 encoding used by both bind methods.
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
            // Runs in finally, so the cursor is closed and query.release() is called even if reading a
            // row throws.
            cursor.close();
            query.release();
        }
    }

    @Override
    public boolean saveSights(final List<Venue> list) {
        this.__db.beginTransaction();
        try {
            final boolean saveSights = super.saveSights(list);
            // Reached only when super.saveSights returns normally. If it throws, endTransaction in
            // finally rolls back everything done since beginTransaction.
            this.__db.setTransactionSuccessful();
            return saveSights;
        }
        finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void saveSightsInternal(final List<Venue> sights) {
        // insert(sights) writes each venue with INSERT OR REPLACE, and runInTransaction makes the
        // whole list one unit. If another transaction is already open on this thread, this one
        // nests inside it, and the outer transaction decides the commit.
        this.__db.runInTransaction(() -> this.__insertionAdapterOfVenue.insert(sights));
    }

    @Override
    public void deleteSights() {
        // Passes the shared DELETE statement held in __preparedStmtOfDeleteSights, together with
        // the database, to DaoStatements.deleteAll.
        DaoStatements.deleteAll(this.__db, this.__preparedStmtOfDeleteSights);
    }

    @Override
    public List<Venue> getBookmarkedSights() {
        // Matches only rows stored with bookmark 1. Both bind methods write only 0 or 1, so this
        // covers every bookmarked venue.
        return getSights(RoomSQLiteQuery.acquire("SELECT * FROM sight WHERE bookmark = 1", 0));
    }

    @Override
    public List<Venue> getTopSights() {
        // Uses the same helper as getSights, filtered to rows whose top column was stored as 1.
        return getSights(RoomSQLiteQuery.acquire("SELECT * FROM sight WHERE top = 1", 0));
    }

    @Override
    public List<Venue> getSightsByTypes(final List<String> types) {
        final StringBuilder sql = StringUtil.newStringBuilder();
        sql.append("SELECT * FROM sight WHERE type IN (");
        StringUtil.appendPlaceholders(sql, types.size());
        sql.append(")");
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql.toString(), types.size());
        // DaoStatements.bindStrings receives the query and the same list whose size set the
        // placeholder count.
        DaoStatements.bindStrings(query, types);
        return getSights(query);
    }

    @Override
    public void updateSight(final Venue sight) {
        // handle(sight) runs the UPDATE with the sight's id in the WHERE clause. If no row has
        // that id, nothing changes and no error is raised.
        this.__db.runInTransaction(() -> this.__updateAdapterOfVenue.handle(sight));
    }
}
