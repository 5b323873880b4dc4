package app.data.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import app.model.Category;

import java.util.List;

@Dao
public abstract class GuidebookDaoBase {

    /**
     * Deletes old entries, replaces them with new ones and checks whether
     * the replacement was successful by comparing lengths of lists
     *
     * @param items The items to insert into the database
     */
    @Transaction
    public boolean replaceAll(List<Category> items) {
        int size = items.size();
        // The delete runs inside the same transaction as the insert, so a failure keeps the old
        // rows.
        deleteAll();
        insert(items);

        List<Category> allItems = getAll();

        // With REPLACE, repeated keys in items overwrite each other, so fewer rows exist and false
        // is returned.
        return size == allItems.size();
    }

    /**
     * Returns list of all Guidebooks
     *
     * @return List of Category
     */
    @Query("SELECT * FROM guidebook")
    public abstract List<Category> getAll();

    /**
     * Insert the new items into the database
     *
     * @param guidebooks List<Category>
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract void insert(List<Category> guidebooks);

    /**
     * Delete all previous instances of Category
     */
    @Query("DELETE FROM guidebook")
    protected abstract void deleteAll();
}
