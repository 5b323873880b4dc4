/*
 * Implements the Room database with four tables, sight, food, eat_and_sleep and guidebook, at
 * schema version 1. createOpenHelper wraps an anonymous RoomOpenHelper.Delegate. RoomOpenHelper
 * calls that delegate to create or drop the tables and to notify registered callbacks. On open, it
 * also has the delegate check the live schema column by column against the expected one. The
 * invalidation tracker is built separately over the same table names. Each DAO accessor builds its
 * DAO once, lazily, and clearAllTables empties all four tables in one transaction before
 * checkpointing and vacuuming.
 */
package com.fendenia.guide.lviv.database.local;

import android.content.Context;
import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.db.EatAndSleepDao;
import app.data.db.EatAndSleepDaoBase;
import app.data.db.FoodDao;
import app.data.db.FoodDaoBase;
import app.data.db.GuidebookDao;
import app.data.db.GuidebookDaoBase;
import app.data.db.SightDao;
import app.data.db.SightDaoBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class AppRoomDatabase_Impl extends AppRoomDatabase {
  /**
   * This field and the three below start null, and each is set once by its accessor further down.
   * volatile lets the unlocked first read in that accessor see a fully built DAO.
   */
  public volatile EatAndSleepDaoBase eatAndSleepDao;

  public volatile FoodDaoBase foodDao;

  public volatile GuidebookDaoBase guidebookDao;

  public volatile SightDaoBase sightDao;

  /**
   * Room calls this to build the tracker that tells observers when rows in the listed tables
   * change.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views. The four names passed must match the tables created in createAllTables()
    // and checked in onValidateSchema().
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "sight","food","eat_and_sleep","guidebook");
  }

  /**
   * RoomOpenHelper invokes the delegate below at each lifecycle step, and the delegate's
   * constructor argument 1 is the schema version. The finished callback is handed to the helper
   * factory from the configuration, so the SQLite implementation is chosen by the caller.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The first string after this callback must equal the identity_hash that createAllTables() writes into
    // room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // RoomOpenHelper runs this on first creation and again after dropAllTables in a destructive
      // migration. IF NOT EXISTS means a rerun on tables that are already there does nothing.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Types, nullability and keys must match what onValidateSchema() expects. top and bookmark are NOT NULL
        // here and flagged true there.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sight` (`id` TEXT NOT NULL, `type` TEXT, `gps` TEXT, `imageLink` TEXT, `webLink` TEXT, `orderExcursion` TEXT, `phone` TEXT, `title` TEXT, `shortDescription` TEXT, `detailedDescription` TEXT, `legend` TEXT, `address` TEXT, `price` TEXT, `workingHours` TEXT, `freeEntry` TEXT, `sightseeingTime` TEXT, `wikiLink` TEXT, `top` INTEGER NOT NULL, `bookmark` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `food` (`id` TEXT NOT NULL, `type` TEXT, `title` TEXT, `imageLink` TEXT, `description` TEXT, `eateryList` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `eat_and_sleep` (`id` TEXT NOT NULL, `gps` TEXT, `imageLink` TEXT, `webLink` TEXT, `phone` TEXT, `title` TEXT, `shortDescription` TEXT, `detailedDescription` TEXT, `address` TEXT, `type` TEXT, PRIMARY KEY(`id`))");
        // Unlike the other three tables, guidebook is keyed by mPackageName rather than id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `guidebook` (`mPackageName` TEXT NOT NULL, `mTitle` TEXT, `mWebLink` TEXT, `mPictureLink` TEXT, PRIMARY KEY(`mPackageName`))");
        // The fixed key 42 makes INSERT OR REPLACE overwrite the same row each time, so the table
        // keeps a single identity hash.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e365811ba166d369f9783cae169dd190')");
      }

      // Only the four data tables are dropped. room_master_table stays and is refilled by the next
      // createAllTables.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `sight`");
        _db.execSQL("DROP TABLE IF EXISTS `food`");
        _db.execSQL("DROP TABLE IF EXISTS `eat_and_sleep`");
        _db.execSQL("DROP TABLE IF EXISTS `guidebook`");
        // mCallbacks may be null, so each callback loop in this delegate copies it to a local and
        // checks it first.
        final List<RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (int i = 0, size = _callbacks.size(); i < size; i++) {
            // Callbacks are told only after all four drops have run, so they see the emptied
            // schema.
            _callbacks.get(i).onDestructiveMigration(_db);
          }
        }
      }

      // By the time this runs, RoomOpenHelper has already called createAllTables, so the only work
      // left is to notify callbacks.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        final List<RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (int i = 0, size = _callbacks.size(); i < size; i++) {
            _callbacks.get(i).onCreate(_db);
          }
        }
      }

      // The database is stored in mDatabase before internalInitInvalidationTracker() and the callbacks run, so they can already reach
      // it.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // This sets up change tracking on the open connection before any onOpen callback can query
        // or write.
        internalInitInvalidationTracker(_db);
        final List<RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (int i = 0, size = _callbacks.size(); i < size; i++) {
            _callbacks.get(i).onOpen(_db);
          }
        }
      }

      // RoomOpenHelper calls this before migrations to remove any FTS sync triggers. None of the
      // four tables here is declared as an FTS table.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // For each table in turn (sight, food, eat_and_sleep, guidebook), this builds the expected
      // TableInfo, reads the live one and compares them. It stops at the first mismatch, and a
      // false result makes the open or migration fail with the returned message.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsSight = new HashMap<String, TableInfo.Column>(19);
        // Column arguments are name, type affinity, NOT NULL flag, position in the primary key (1
        // for the first key column, 0 for none) and default value, which is null here.
        _columnsSight.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsSight.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsSight.put("gps", new TableInfo.Column("gps", "TEXT", false, 0, null, 1));
        _columnsSight.put("imageLink", new TableInfo.Column("imageLink", "TEXT", false, 0, null, 1));
        _columnsSight.put("webLink", new TableInfo.Column("webLink", "TEXT", false, 0, null, 1));
        _columnsSight.put("orderExcursion", new TableInfo.Column("orderExcursion", "TEXT", false, 0, null, 1));
        _columnsSight.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, 1));
        _columnsSight.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsSight.put("shortDescription", new TableInfo.Column("shortDescription", "TEXT", false, 0, null, 1));
        _columnsSight.put("detailedDescription", new TableInfo.Column("detailedDescription", "TEXT", false, 0, null, 1));
        _columnsSight.put("legend", new TableInfo.Column("legend", "TEXT", false, 0, null, 1));
        _columnsSight.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, 1));
        _columnsSight.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, 1));
        _columnsSight.put("workingHours", new TableInfo.Column("workingHours", "TEXT", false, 0, null, 1));
        _columnsSight.put("freeEntry", new TableInfo.Column("freeEntry", "TEXT", false, 0, null, 1));
        _columnsSight.put("sightseeingTime", new TableInfo.Column("sightseeingTime", "TEXT", false, 0, null, 1));
        _columnsSight.put("wikiLink", new TableInfo.Column("wikiLink", "TEXT", false, 0, null, 1));
        // top and bookmark are the only NOT NULL INTEGER columns, matching the CREATE statement.
        _columnsSight.put("top", new TableInfo.Column("top", "INTEGER", true, 0, null, 1));
        _columnsSight.put("bookmark", new TableInfo.Column("bookmark", "INTEGER", true, 0, null, 1));
        // The sight entity expects no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSight = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSight = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSight = new TableInfo("sight", _columnsSight, _foreignKeysSight, _indicesSight);
        // TableInfo.read queries the live database, so an extra, missing or retyped column makes
        // the comparison below fail.
        final TableInfo _existingSight = TableInfo.read(_db, "sight");
        if (!_infoSight.equals(_existingSight)) {
          // The message names the table and its model class, then prints both schemas so the
          // differing column can be found.
          return new RoomOpenHelper.ValidationResult(false, "sight(com.fendenia.guide.lviv.models.Sight).\n"
                  + " Expected:\n" + _infoSight + "\n"
                  + " Found:\n" + _existingSight);
        }
        // The map's initial capacity equals the column count, here 6, and likewise 19, 10 and 4
        // for the other tables.
        final HashMap<String, TableInfo.Column> _columnsFood = new HashMap<String, TableInfo.Column>(6);
        _columnsFood.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsFood.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsFood.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsFood.put("imageLink", new TableInfo.Column("imageLink", "TEXT", false, 0, null, 1));
        _columnsFood.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsFood.put("eateryList", new TableInfo.Column("eateryList", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFood = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFood = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFood = new TableInfo("food", _columnsFood, _foreignKeysFood, _indicesFood);
        final TableInfo _existingFood = TableInfo.read(_db, "food");
        if (!_infoFood.equals(_existingFood)) {
          return new RoomOpenHelper.ValidationResult(false, "food(com.fendenia.guide.lviv.models.Food).\n"
                  + " Expected:\n" + _infoFood + "\n"
                  + " Found:\n" + _existingFood);
        }
        // eat_and_sleep repeats several sight columns but has no legend, price, workingHours,
        // freeEntry, sightseeingTime, wikiLink, top or bookmark.
        final HashMap<String, TableInfo.Column> _columnsEatAndSleep = new HashMap<String, TableInfo.Column>(10);
        _columnsEatAndSleep.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsEatAndSleep.put("gps", new TableInfo.Column("gps", "TEXT", false, 0, null, 1));
        _columnsEatAndSleep.put("imageLink", new TableInfo.Column("imageLink", "TEXT", false, 0, null, 1));
        _columnsEatAndSleep.put("webLink", new TableInfo.Column("webLink", "TEXT", false, 0, null, 1));
        _columnsEatAndSleep.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, 1));
        _columnsEatAndSleep.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsEatAndSleep.put("shortDescription", new TableInfo.Column("shortDescription", "TEXT", false, 0, null, 1));
        _columnsEatAndSleep.put("detailedDescription", new TableInfo.Column("detailedDescription", "TEXT", false, 0, null, 1));
        _columnsEatAndSleep.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, 1));
        _columnsEatAndSleep.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEatAndSleep = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEatAndSleep = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEatAndSleep = new TableInfo("eat_and_sleep", _columnsEatAndSleep, _foreignKeysEatAndSleep, _indicesEatAndSleep);
        final TableInfo _existingEatAndSleep = TableInfo.read(_db, "eat_and_sleep");
        if (!_infoEatAndSleep.equals(_existingEatAndSleep)) {
          return new RoomOpenHelper.ValidationResult(false, "eat_and_sleep(com.fendenia.guide.lviv.models.EatAndSleep).\n"
                  + " Expected:\n" + _infoEatAndSleep + "\n"
                  + " Found:\n" + _existingEatAndSleep);
        }
        final HashMap<String, TableInfo.Column> _columnsGuidebook = new HashMap<String, TableInfo.Column>(4);
        // mPackageName is primary key position 1, matching PRIMARY KEY(`mPackageName`) in
        // createAllTables.
        _columnsGuidebook.put("mPackageName", new TableInfo.Column("mPackageName", "TEXT", true, 1, null, 1));
        _columnsGuidebook.put("mTitle", new TableInfo.Column("mTitle", "TEXT", false, 0, null, 1));
        _columnsGuidebook.put("mWebLink", new TableInfo.Column("mWebLink", "TEXT", false, 0, null, 1));
        _columnsGuidebook.put("mPictureLink", new TableInfo.Column("mPictureLink", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGuidebook = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGuidebook = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGuidebook = new TableInfo("guidebook", _columnsGuidebook, _foreignKeysGuidebook, _indicesGuidebook);
        final TableInfo _existingGuidebook = TableInfo.read(_db, "guidebook");
        if (!_infoGuidebook.equals(_existingGuidebook)) {
          return new RoomOpenHelper.ValidationResult(false, "guidebook(com.fendenia.guide.lviv.models.Guidebook).\n"
                  + " Expected:\n" + _infoGuidebook + "\n"
                  + " Found:\n" + _existingGuidebook);
        }
        // This is reached only when all four tables matched, and no message is needed on success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // No work is needed after migrations here.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "e365811ba166d369f9783cae169dd190", "55e46196321ae704287766032ac7f411");
    // The file name comes from the configuration. A null name gives an in-memory database, as with
    // the platform SQLiteOpenHelper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * This method throws on the main thread, via assertNotMainThread, instead of blocking the UI
   * while it deletes.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction, so either every table is emptied or, on failure,
      // none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `sight`");
      _db.execSQL("DELETE FROM `food`");
      _db.execSQL("DELETE FROM `eat_and_sleep`");
      _db.execSQL("DELETE FROM `guidebook`");
      super.setTransactionSuccessful();
    } finally {
      // If setTransactionSuccessful was not reached, ending the transaction here rolls back the
      // deletes.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log into the main file. The cursor is closed at
      // once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when a caller's outer transaction
      // is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked locking: the unlocked read returns a built DAO quickly, and the second check
   * inside synchronized(this) keeps two threads from each creating one.
   */
  @Override
  public EatAndSleepDaoBase eatAndSleepDao() {
    if (eatAndSleepDao != null) {
      return eatAndSleepDao;
    } else {
      synchronized(this) {
        if(eatAndSleepDao == null) {
          eatAndSleepDao = new EatAndSleepDao(this);
        }
        return eatAndSleepDao;
      }
    }
  }

  /**
   * This uses the same lazy, locked creation as eatAndSleepDao(), binding a FoodDao to this
   * database.
   */
  @Override
  public FoodDaoBase foodDao() {
    if (foodDao != null) {
      return foodDao;
    } else {
      synchronized(this) {
        if(foodDao == null) {
          foodDao = new FoodDao(this);
        }
        return foodDao;
      }
    }
  }

  /**
   * This uses the same pattern, creating one GuidebookDao per database instance.
   */
  @Override
  public GuidebookDaoBase guidebookDao() {
    if (guidebookDao != null) {
      return guidebookDao;
    } else {
      synchronized(this) {
        if(guidebookDao == null) {
          guidebookDao = new GuidebookDao(this);
        }
        return guidebookDao;
      }
    }
  }

  /**
   * This uses the same pattern, and every caller gets the single SightDao held in sightDao.
   */
  @Override
  public SightDaoBase sightDao() {
    if (sightDao != null) {
      return sightDao;
    } else {
      synchronized(this) {
        if(sightDao == null) {
          sightDao = new SightDao(this);
        }
        return sightDao;
      }
    }
  }
}
