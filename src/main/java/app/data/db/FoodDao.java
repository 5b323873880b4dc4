/*
 * Implements the food table access declared in FoodDaoBase by hand, storing each Dish as six
 * string columns. eateryList is flattened to one string by Converters.fromList on write and
 * rebuilt by Converters.toList on read. replaceAll runs the base delete, insert and re-read
 * sequence in one transaction and reports whether the stored row count matches the input size.
 * getAll and getByType acquire a pooled query and share one cursor-mapping helper that closes the
 * cursor and releases the query.
 */
package app.data.db;

import android.database.Cursor;

import androidx.room.Dao;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.Dish;
import app.util.converters.Converters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Written like the Room implementation; all queries come from the base class. Columns map to
 * Dish in its constructor order; eateryList goes through Converters.
 */
@Dao
public class FoodDao extends FoodDaoBase {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<Dish> __insertionAdapterOfDish;
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public FoodDao(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDish = new EntityInsertionAdapter<Dish>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `food` (`id`,`type`,`title`,`imageLink`,`description`,`eateryList`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Dish dish) {
                // Converters.fromList here and Converters.toList in query must stay inverses, or
                // eateryList would change on every store-and-load round trip.
                DaoStatements.bindStrings(statement, Arrays.asList(dish.id, dish.type, dish.title,
                        dish.imageLink, dish.description, Converters.fromList(dish.eateryList)));
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM food";
            }
        };
    }

    @Override
    public boolean replaceAll(final List<Dish> items) {
        // The delete, insert and re-read commit or roll back together. For example, three dishes
        // stored as three rows return true, while an exception leaves the previous rows in place.
        return this.__db.runInTransaction(() -> super.replaceAll(items));
    }

    @Override
    protected void deleteAll() {
        DaoStatements.deleteAll(this.__db, this.__preparedStmtOfDeleteAll);
    }

    @Override
    protected void insert(final List<Dish> dishes) {
        // When called from replaceAll, this nests inside that outer transaction rather than
        // committing on its own.
        this.__db.runInTransaction(() -> this.__insertionAdapterOfDish.insert(dishes));
    }

    @Override
    public List<Dish> getAll() {
        return query(RoomSQLiteQuery.acquire("SELECT * FROM food", 0));
    }

    @Override
    public List<Dish> getByType(final String type) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM food WHERE type = ?", 1);
        // The single type value fills the one placeholder, so only rows whose type column matches
        // exactly are returned.
        DaoStatements.bindStrings(query, Collections.singletonList(type));
        return query(query);
    }

    private List<Dish> query(final RoomSQLiteQuery query) {
        this.__db.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            final int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int imageLinkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageLink");
            final int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            // This column holds the converted string, not a list; each row's value is turned back
            // into a list when the Dish is built below.
            final int eateryListIndex = CursorUtil.getColumnIndexOrThrow(cursor, "eateryList");
            final ArrayList<Dish> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(new Dish(cursor.getString(idIndex), cursor.getString(typeIndex),
                        cursor.getString(titleIndex), cursor.getString(imageLinkIndex),
                        cursor.getString(descriptionIndex),
                        Converters.toList(cursor.getString(eateryListIndex))));
            }
            return list;
        } finally {
            // Closes the cursor and returns the query to Room's pool on every exit path, including
            // a failed column lookup.
            cursor.close();
            query.release();
        }
    }
}
