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

import app.model.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * Written like the Room implementation; all queries come from the base class. Columns map to
 * Category in its constructor order.
 */
@Dao
public class GuidebookDao extends GuidebookDaoBase {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<Category> __insertionAdapterOfCategory;
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public GuidebookDao(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCategory = new EntityInsertionAdapter<Category>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `guidebook` (`mPackageName`,`mTitle`,`mWebLink`,`mPictureLink`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final Category category) {
                final String[] values = {category.id, category.title, category.imageUrl, category.description};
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
                return "DELETE FROM guidebook";
            }
        };
    }

    @Override
    public boolean replaceAll(final List<Category> items) {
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
    public List<Category> getAll() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM guidebook", 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            final int packageNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mPackageName");
            final int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mTitle");
            final int webLinkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mWebLink");
            final int pictureLinkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mPictureLink");
            final ArrayList<Category> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(new Category(cursor.getString(packageNameIndex), cursor.getString(titleIndex),
                        cursor.getString(webLinkIndex), cursor.getString(pictureLinkIndex)));
            }
            return list;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    protected void insert(final List<Category> guidebooks) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfCategory.insert(guidebooks);
            this.__db.setTransactionSuccessful();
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
}
