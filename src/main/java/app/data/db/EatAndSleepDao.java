/*
 * Implements the eat_and_sleep table access declared in EatAndSleepDaoBase by hand, binding and
 * reading each MenuItem2 as ten string columns in a fixed order. replaceAll wraps the base-class
 * sequence of deleteAll, insert and getAll in one transaction, and its count check sees only the
 * rows this call wrote. The three read methods each acquire a pooled RoomSQLiteQuery and bind
 * their arguments. They then hand it to the private query helper, which maps the rows and releases
 * the query.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.MenuItem2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Written like the Room implementation; all queries come from the base class. Columns map to
 * MenuItem2 in its constructor order.
 */
@Dao
public class EatAndSleepDao extends EatAndSleepDaoBase {
    public final RoomDatabase __db;
    /**
     * Binding is by position, so the ten values must stay in the same order as the column list in
     * createQuery; swapping two stores each field under the wrong column without any error.
     */
    public final EntityInsertionAdapter<MenuItem2> __insertionAdapterOfMenuItem2;
    /**
     * One compiled DELETE statement that every deleteAll call reuses instead of compiling it again
     * each time.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public EatAndSleepDao(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMenuItem2 = new EntityInsertionAdapter<MenuItem2>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `eat_and_sleep` (`id`,`gps`,`imageLink`,`webLink`,`phone`,`title`,`shortDescription`,`detailedDescription`,`address`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final MenuItem2 item) {
                DaoStatements.bindStrings(statement, Arrays.asList(item.id, item.gps, item.imageLink,
                        item.webLink, item.phone, item.title, item.shortDescription, item.detailedDescription, item.address, item.type));
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM eat_and_sleep";
            }
        };
    }

    @Override
    public boolean replaceAll(final List<MenuItem2> items) {
        // Because the base body runs inside this transaction, a failure in the delete, the insert
        // or the re-read rolls back to the old rows. The result is true only when the stored row
        // count equals the input size. For example, two items that replace each other under INSERT
        // OR REPLACE leave one row, so 1 != 2 gives false. An empty list gives 0 == 0 and true.
        return this.__db.runInTransaction(() -> super.replaceAll(items));
    }

    @Override
    protected void deleteAll() {
        DaoStatements.deleteAll(this.__db, this.__preparedStmtOfDeleteAll);
    }

    @Override
    protected void insert(final List<MenuItem2> eatAndSleep) {
        // With its own transaction, all rows of a direct call are written together; when reached
        // from replaceAll it nests inside the outer transaction.
        this.__db.runInTransaction(() -> this.__insertionAdapterOfMenuItem2.insert(eatAndSleep));
    }

    @Override
    public List<MenuItem2> getAll() {
        return query(RoomSQLiteQuery.acquire("SELECT * FROM eat_and_sleep", 0));
    }

    @Override
    public List<MenuItem2> getByType(final String type) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM eat_and_sleep WHERE type = ?", 1);
        DaoStatements.bindStrings(query, Collections.singletonList(type));
        return query(query);
    }

    @Override
    public List<MenuItem2> getByIds(final List<String> ids) {
        final StringBuilder sql = StringUtil.newStringBuilder();
        sql.append("SELECT * FROM eat_and_sleep WHERE id IN (");
        // Emits one placeholder per id, so three ids give "IN (?,?,?)". The same count goes to
        // acquire so that every placeholder gets an argument.
        StringUtil.appendPlaceholders(sql, ids.size());
        sql.append(")");
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql.toString(), ids.size());
        DaoStatements.bindStrings(query, ids);
        return query(query);
    }

    private List<MenuItem2> query(final RoomSQLiteQuery query) {
        // Fails fast if the current thread is inside a suspending (coroutine) transaction, where
        // this blocking read is not allowed.
        this.__db.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // Indexes are looked up by name once per query, so the physical column order does not
            // matter; a missing column throws before any row is read.
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int gpsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gps");
            final int imageLinkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "imageLink");
            final int webLinkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "webLink");
            final int phoneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "phone");
            final int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int shortDescriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "shortDescription");
            final int detailedDescriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "detailedDescription");
            final int addressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address");
            final int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            // Sized from the row count so the list never has to grow while filling; zero rows give
            // an empty list, not null.
            final ArrayList<MenuItem2> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(new MenuItem2(cursor.getString(idIndex), cursor.getString(gpsIndex),
                        cursor.getString(imageLinkIndex), cursor.getString(webLinkIndex),
                        cursor.getString(phoneIndex), cursor.getString(titleIndex),
                        cursor.getString(shortDescriptionIndex), cursor.getString(detailedDescriptionIndex),
                        cursor.getString(addressIndex), cursor.getString(typeIndex)));
            }
            return list;
        } finally {
            // Runs on both normal return and exception: the cursor is closed and the query goes
            // back to Room's pool, so the query object must not be used after this.
            cursor.close();
            query.release();
        }
    }
}
