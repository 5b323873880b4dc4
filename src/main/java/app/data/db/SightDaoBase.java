/*
 * Room DAO for the sight table; saveSights combines the generated queries to replace the table
 * while keeping bookmarks already set.
 */
package app.data.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import app.model.Venue;

import java.util.ArrayList;
import java.util.List;

@Dao
public abstract class SightDaoBase {
    public boolean saveSights(List<Venue> newSights) {
        // Read before the delete so existing bookmark flags are not lost; the cast assumes Room
        // returns an ArrayList.
        ArrayList<Venue> storedSights = (ArrayList<Venue>) getSights();

        // Carry the stored flag over to sights that are already saved
        for (Venue oldSight : storedSights) {
            for (Venue newSight : newSights) {
                // Matched by id; the break means only the first new sight with that id receives
                // the flag.
                if (oldSight.id.equals(newSight.id)) {
                    newSight.bookmark = oldSight.bookmark;
                    break;
                }
            }
        }

        deleteSights();
        saveSightsInternal(newSights);
        ArrayList<Venue> storedModifiedSights = (ArrayList<Venue>) getSights();

        // Success means the row count matches the input; if REPLACE merges conflicting rows, three
        // inputs can leave two rows and the result is false.
        return newSights.size() == storedModifiedSights.size();
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void saveSightsInternal(List<Venue> sights);

    @Query("SELECT * FROM sight")
    public abstract List<Venue> getSights();

    @Query("DELETE FROM sight")
    public abstract void deleteSights();

    @Query("SELECT * FROM sight WHERE bookmark = 1")
    public abstract List<Venue> getBookmarkedSights();

    @Query("SELECT * FROM sight WHERE top = 1")
    public abstract List<Venue> getTopSights();

    @Query("SELECT * FROM sight WHERE type IN (:types)")
    public abstract List<Venue> getSightsByTypes(List<String> types);

    @Update
    public abstract void updateSight(Venue sight);
}
