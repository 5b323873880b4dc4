package app.data.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.TypeConverters;

import app.model.Dish;
import app.util.converters.Converters;

import java.util.List;

@Dao
public abstract class FoodDaoBase {

    /**
     * Deletes old entries, replaces them with new ones and checks whether
     * the replacement was successful by comparing lengths of lists
     *
     * @param items The items to insert into the database
     */
    @TypeConverters({Converters.class})
    @Transaction
    public boolean replaceAll(List<Dish> items) {
        // Room wraps delete, insert and read in one transaction; an exception undoes the delete.
        int size = items.size();
        // Delete the old entries
        deleteAll();

        // Insert the new items into the database
        insert(items);

        List<Dish> allItems = getAll();

        // Duplicate keys in items leave fewer rows under REPLACE, giving false. An empty list
        // clears the table and returns true.
        return size == allItems.size();
    }

    /**
     * Delete old items
     */
    @Query("DELETE FROM food")
    abstract protected void deleteAll();

    /**
     * Insert the new items into the database
     *
     * @param dishes List<Dish>
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract void insert(List<Dish> dishes);

    /**
     * Returns list of all food items
     *
     * @return List of Dish
     */
    @Query("SELECT * FROM food")
    public abstract List<Dish> getAll();

    @Query("SELECT * FROM food WHERE type = :type")
    public abstract List<Dish> getByType(String type);
}
