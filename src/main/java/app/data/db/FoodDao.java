package app.data.db;

import androidx.room.Dao;

/**
 * Room generates the implementation; all queries come from the base class.
 */
@Dao
public abstract class FoodDao extends FoodDaoBase {}
