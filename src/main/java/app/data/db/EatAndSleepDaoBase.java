package app.data.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import app.model.MenuItem2;

import java.util.List;

@Dao
public abstract class EatAndSleepDaoBase {

    /**
     * Deletes old entries, replaces them with new ones and checks whether
     * the replacement was successful by comparing lengths of lists
     *
     * @param items The items to insert into the database
     */
    @Transaction
    public boolean replaceAll(List<MenuItem2> items) {
        // Room runs the whole method in one transaction, so an exception rolls back the delete
        // too.
        int size = items.size();

        // Delete the old entries
        deleteAll();

        // Insert the new items into the database
        insert(items);

        // Get the stored items to compare their number
        List<MenuItem2> allItems = getAll();
        // Under REPLACE, duplicate keys within items collapse into one row, so this returns false.
        // An empty list returns true after clearing the table.
        return size == allItems.size();
    }

    /**
     * Delete old items
     */
    @Query("DELETE FROM eat_and_sleep")
    abstract protected void deleteAll();

    /**
     * Insert the new items into the database
     *
     * @param eatAndSleep List<MenuItem2>
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract void insert(List<MenuItem2> eatAndSleep);

    /**
     * Returns list of all Eat and Sleep items
     *
     * @return List of MenuItem2
     */
    @Query("SELECT * FROM eat_and_sleep")
    public abstract List<MenuItem2> getAll();

    @Query("SELECT * FROM eat_and_sleep WHERE type = :type")
    public abstract List<MenuItem2> getByType(String type);

    @Query("SELECT * FROM eat_and_sleep WHERE id IN (:ids)")
    public abstract List<MenuItem2> getByIds(List<String> ids);
}
