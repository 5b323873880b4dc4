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
import java.util.List;

/**
 * Written like the Room implementation; all queries come from the base class. Columns map to
 * MenuItem2 in its constructor order.
 */
@Dao
public class EatAndSleepDao extends EatAndSleepDaoBase {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<MenuItem2> __insertionAdapterOfMenuItem2;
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
                final String[] values = {item.id, item.category, item.imageUrl, item.phone, item.address,
                        item.title, item.description, item.website, item.hours, item.notes};
                for (int i = 0; i < values.length; i++) {
                    if (values[i] == null) {
                        statement.bindNull(i + 1);
                    } else {
                        statement.bindString(i + 1, values[i]);
                    }
                }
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
        this.__db.beginTransaction();
        try {
            final boolean replaced = super.replaceAll(items);
            this.__db.setTransactionSuccessful();
            return replaced;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    protected void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(statement);
        }
    }

    @Override
    protected void insert(final List<MenuItem2> eatAndSleep) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfMenuItem2.insert(eatAndSleep);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<MenuItem2> getAll() {
        return query(RoomSQLiteQuery.acquire("SELECT * FROM eat_and_sleep", 0));
    }

    @Override
    public List<MenuItem2> getByType(final String type) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM eat_and_sleep WHERE type = ?", 1);
        if (type == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, type);
        }
        return query(query);
    }

    @Override
    public List<MenuItem2> getSights(final List<String> ids) {
        final StringBuilder sql = StringUtil.newStringBuilder();
        sql.append("SELECT * FROM eat_and_sleep WHERE id IN (");
        StringUtil.appendPlaceholders(sql, ids.size());
        sql.append(")");
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql.toString(), ids.size());
        int index = 1;
        for (String id : ids) {
            if (id == null) {
                query.bindNull(index);
            } else {
                query.bindString(index, id);
            }
            index++;
        }
        return query(query);
    }

    private List<MenuItem2> query(final RoomSQLiteQuery query) {
        this.__db.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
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
            cursor.close();
            query.release();
        }
    }
}
