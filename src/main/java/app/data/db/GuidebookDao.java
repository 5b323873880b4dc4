/*
 * Implements the guidebook table access declared in GuidebookDaoBase by hand, writing and reading
 * each Category as four string columns. The column names carry an m prefix that the Category
 * fields lack. replaceAll runs the base delete, insert and re-read in one transaction. getAll does
 * its own cursor mapping inline because it is the only read method.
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

import app.model.Category;

import java.util.ArrayList;
import java.util.Arrays;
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
                // Values go in by position: packageName, title, webLink and pictureLink line up
                // with mPackageName, mTitle, mWebLink and mPictureLink in the INSERT column list.
                DaoStatements.bindStrings(statement, Arrays.asList(category.packageName, category.title,
                        category.webLink, category.pictureLink));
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
        // Returns true when as many rows are stored as were passed in; an exception anywhere in
        // the delete, insert or re-read rolls back to the old rows.
        return this.__db.runInTransaction(() -> super.replaceAll(items));
    }

    @Override
    public List<Category> getAll() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM guidebook", 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // Uses the m-prefixed table column names, and the values are read back into the
            // Category constructor in the same order they were bound.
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
            // Hands the query back to Room's pool once the cursor is closed, whether the mapping
            // succeeded or threw.
            query.release();
        }
    }

    @Override
    protected void insert(final List<Category> guidebooks) {
        // When reached from replaceAll, this nests inside the outer transaction, so the rows
        // commit only with it.
        this.__db.runInTransaction(() -> this.__insertionAdapterOfCategory.insert(guidebooks));
    }

    @Override
    protected void deleteAll() {
        DaoStatements.deleteAll(this.__db, this.__preparedStmtOfDeleteAll);
    }
}
