package com.fendenia.guide.lviv.database.local;

import android.content.Context;
import android.database.Cursor;

import b.u.f_2;
import b.u.h_2;
import b.u.i_2;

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

/**
 * Creates, drops and checks the four tables, and makes one data-access object per table lazily,
 * the first time it is asked for.
 */
public final class AppRoomDatabase_Impl extends AppRoomDatabase {
  /**
   * volatile so the unlocked first read in each accessor sees a fully built object that another
   * thread published.
   */
  public volatile EatAndSleepDaoBase eatAndSleepDao;

  public volatile FoodDaoBase foodDao;

  public volatile GuidebookDaoBase guidebookDao;

  public volatile SightDaoBase sightDao;

  @Override
  public f_2 e() {
    // No shadow tables and no views. The four names passed must match the tables created in a()
    // and checked in g().
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new b.u.f_2(this, _shadowTablesMap, _viewTables, "sight","food","eat_and_sleep","guidebook");
  }

  @Override
  public b.w.a.c_2 f(b.u.a_2 configuration) {
    // The first string after this callback must equal the identity_hash that a() writes into
    // room_master_table.
    final i_2 _openCallback = new i_2(configuration, new i_2.a_2(1) {
      @Override
      public void a(b.w.a.b_2 _db) {
        // Plain SQL runs through field b of this type, so any other b_2 implementation fails here
        // with ClassCastException.
        final b.w.a.f.a_2 _frameworkDb = (b.w.a.f.a_2) _db;
        // Types, nullability and keys must match what g() expects. top and bookmark are NOT NULL
        // here and flagged true there.
        _frameworkDb.b.execSQL("CREATE TABLE IF NOT EXISTS `sight` (`id` TEXT NOT NULL, `type` TEXT, `gps` TEXT, `imageLink` TEXT, `webLink` TEXT, `orderExcursion` TEXT, `phone` TEXT, `title` TEXT, `shortDescription` TEXT, `detailedDescription` TEXT, `legend` TEXT, `address` TEXT, `price` TEXT, `workingHours` TEXT, `freeEntry` TEXT, `sightseeingTime` TEXT, `wikiLink` TEXT, `top` INTEGER NOT NULL, `bookmark` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _frameworkDb.b.execSQL("CREATE TABLE IF NOT EXISTS `food` (`id` TEXT NOT NULL, `type` TEXT, `title` TEXT, `imageLink` TEXT, `description` TEXT, `eateryList` TEXT, PRIMARY KEY(`id`))");
        _frameworkDb.b.execSQL("CREATE TABLE IF NOT EXISTS `eat_and_sleep` (`id` TEXT NOT NULL, `gps` TEXT, `imageLink` TEXT, `webLink` TEXT, `phone` TEXT, `title` TEXT, `shortDescription` TEXT, `detailedDescription` TEXT, `address` TEXT, `type` TEXT, PRIMARY KEY(`id`))");
        _frameworkDb.b.execSQL("CREATE TABLE IF NOT EXISTS `guidebook` (`mPackageName` TEXT NOT NULL, `mTitle` TEXT, `mWebLink` TEXT, `mPictureLink` TEXT, PRIMARY KEY(`mPackageName`))");
        // IF NOT EXISTS with INSERT OR REPLACE makes reruns harmless: the table keeps one row
        // under the same key, holding the hash given below.
        _frameworkDb.b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _frameworkDb.b.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e365811ba166d369f9783cae169dd190')");
      }

      // Drops all four tables, so every stored row is lost. Only the table data goes;
      // room_master_table is left in place.
      @Override
      public void b(b.w.a.b_2 _db) {
        final b.w.a.f.a_2 _frameworkDb = (b.w.a.f.a_2) _db;
        _frameworkDb.b.execSQL("DROP TABLE IF EXISTS `sight`");
        _frameworkDb.b.execSQL("DROP TABLE IF EXISTS `food`");
        _frameworkDb.b.execSQL("DROP TABLE IF EXISTS `eat_and_sleep`");
        _frameworkDb.b.execSQL("DROP TABLE IF EXISTS `guidebook`");
        final List<h_2.b_2> _callbacks = AppRoomDatabase_Impl.this.g;
        if (_callbacks != null) {
          for (int i = 0, size = _callbacks.size(); i < size; i++) {
            if (AppRoomDatabase_Impl.this.g.get(i) == null) {
              throw new NullPointerException();
            }
          }
        }
      }

      @Override
      public void c(b.w.a.b_2 _db) {
        final List<h_2.b_2> _callbacks = AppRoomDatabase_Impl.this.g;
        if (_callbacks != null) {
          for (int i = 0, size = _callbacks.size(); i < size; i++) {
            if (AppRoomDatabase_Impl.this.g.get(i) == null) {
              throw new NullPointerException();
            }
          }
        }
      }

      // The database is stored in a_6 before i() and the callbacks run, so they can already reach
      // it.
      @Override
      public void d(b.w.a.b_2 _db) {
        AppRoomDatabase_Impl.this.a_6 = _db;
        AppRoomDatabase_Impl.this.i(_db);
        final List<h_2.b_2> _callbacks = AppRoomDatabase_Impl.this.g;
        if (_callbacks != null) {
          // Callbacks run in list order. A null list is skipped, but a null entry throws
          // NullPointerException.
          for (int i = 0, size = _callbacks.size(); i < size; i++) {
            AppRoomDatabase_Impl.this.g.get(i).a(_db);
          }
        }
      }

      @Override
      public void f(b.w.a.b_2 _db) {
        // Trigger names are read into a list and the cursor is closed before any DROP, so no DDL
        // runs while the query is still open.
        ArrayList<String> _existingTriggers = new ArrayList<String>();
        final b.w.a.f.a_2 _frameworkDb = (b.w.a.f.a_2) _db;
        Cursor _cursor = _frameworkDb.b(new b.w.a.a_2("SELECT name FROM sqlite_master WHERE type = 'trigger'"));
        try {
          while (_cursor.moveToNext()) {
            _existingTriggers.add(_cursor.getString(0));
          }
        } finally {
          _cursor.close();
        }
        // Drops leftover FTS content sync triggers
        for (String _trigger : _existingTriggers) {
          // Only triggers with this prefix are dropped; every other trigger is kept.
          if (_trigger.startsWith("room_fts_content_sync_")) {
            _frameworkDb.b.execSQL("DROP TRIGGER IF EXISTS " + _trigger);
          }
        }
      }

      // Tables are checked in a fixed order. The first mismatch returns false with the expected
      // and found descriptions, and the tables after it are not checked.
      @Override
      public i_2.b_2 g(b.w.a.b_2 _db) {
        // Capacity 19 matches the number of sight columns. Each map below is sized to its own
        // column count: 6, 10 and 4.
        final HashMap<String, b.u.n.d_2.a_2> _columnsSight = new HashMap<String, b.u.n.d_2.a_2>(19);
        // The int before null is 1 only on the PRIMARY KEY column and 0 on all others.
        _columnsSight.put("id", new b.u.n.d_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsSight.put("type", new b.u.n.d_2.a_2("type", "TEXT", false, 0, null, 1));
        _columnsSight.put("gps", new b.u.n.d_2.a_2("gps", "TEXT", false, 0, null, 1));
        _columnsSight.put("imageLink", new b.u.n.d_2.a_2("imageLink", "TEXT", false, 0, null, 1));
        _columnsSight.put("webLink", new b.u.n.d_2.a_2("webLink", "TEXT", false, 0, null, 1));
        _columnsSight.put("orderExcursion", new b.u.n.d_2.a_2("orderExcursion", "TEXT", false, 0, null, 1));
        _columnsSight.put("phone", new b.u.n.d_2.a_2("phone", "TEXT", false, 0, null, 1));
        _columnsSight.put("title", new b.u.n.d_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsSight.put("shortDescription", new b.u.n.d_2.a_2("shortDescription", "TEXT", false, 0, null, 1));
        _columnsSight.put("detailedDescription", new b.u.n.d_2.a_2("detailedDescription", "TEXT", false, 0, null, 1));
        _columnsSight.put("legend", new b.u.n.d_2.a_2("legend", "TEXT", false, 0, null, 1));
        _columnsSight.put("address", new b.u.n.d_2.a_2("address", "TEXT", false, 0, null, 1));
        _columnsSight.put("price", new b.u.n.d_2.a_2("price", "TEXT", false, 0, null, 1));
        _columnsSight.put("workingHours", new b.u.n.d_2.a_2("workingHours", "TEXT", false, 0, null, 1));
        _columnsSight.put("freeEntry", new b.u.n.d_2.a_2("freeEntry", "TEXT", false, 0, null, 1));
        _columnsSight.put("sightseeingTime", new b.u.n.d_2.a_2("sightseeingTime", "TEXT", false, 0, null, 1));
        _columnsSight.put("wikiLink", new b.u.n.d_2.a_2("wikiLink", "TEXT", false, 0, null, 1));
        _columnsSight.put("top", new b.u.n.d_2.a_2("top", "INTEGER", true, 0, null, 1));
        _columnsSight.put("bookmark", new b.u.n.d_2.a_2("bookmark", "INTEGER", true, 0, null, 1));
        final HashSet<b.u.n.d_2.b_2> _foreignKeysSight = new HashSet<b.u.n.d_2.b_2>(0);
        final HashSet<b.u.n.d_2.d_3> _indicesSight = new HashSet<b.u.n.d_2.d_3>(0);
        final b.u.n.d_2 _infoSight = new b.u.n.d_2("sight", _columnsSight, _foreignKeysSight, _indicesSight);
        final b.u.n.d_2 _existingSight = b.u.n.d_2.a(_db, "sight");
        // Columns sit in a HashMap, so column order in the CREATE statement does not affect this
        // comparison. A missing or extra column, or a changed type or nullability, does.
        if (!_infoSight.equals(_existingSight)) {
          return new i_2.b_2(false, "sight(com.fendenia.guide.lviv.models.Sight).\n"
                  + " Expected:\n" + _infoSight + "\n"
                  + " Found:\n" + _existingSight);
        }
        final HashMap<String, b.u.n.d_2.a_2> _columnsFood = new HashMap<String, b.u.n.d_2.a_2>(6);
        _columnsFood.put("id", new b.u.n.d_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsFood.put("type", new b.u.n.d_2.a_2("type", "TEXT", false, 0, null, 1));
        _columnsFood.put("title", new b.u.n.d_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsFood.put("imageLink", new b.u.n.d_2.a_2("imageLink", "TEXT", false, 0, null, 1));
        _columnsFood.put("description", new b.u.n.d_2.a_2("description", "TEXT", false, 0, null, 1));
        _columnsFood.put("eateryList", new b.u.n.d_2.a_2("eateryList", "TEXT", false, 0, null, 1));
        final HashSet<b.u.n.d_2.b_2> _foreignKeysFood = new HashSet<b.u.n.d_2.b_2>(0);
        final HashSet<b.u.n.d_2.d_3> _indicesFood = new HashSet<b.u.n.d_2.d_3>(0);
        final b.u.n.d_2 _infoFood = new b.u.n.d_2("food", _columnsFood, _foreignKeysFood, _indicesFood);
        final b.u.n.d_2 _existingFood = b.u.n.d_2.a(_db, "food");
        if (!_infoFood.equals(_existingFood)) {
          return new i_2.b_2(false, "food(com.fendenia.guide.lviv.models.Food).\n"
                  + " Expected:\n" + _infoFood + "\n"
                  + " Found:\n" + _existingFood);
        }
        final HashMap<String, b.u.n.d_2.a_2> _columnsEatAndSleep = new HashMap<String, b.u.n.d_2.a_2>(10);
        _columnsEatAndSleep.put("id", new b.u.n.d_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsEatAndSleep.put("gps", new b.u.n.d_2.a_2("gps", "TEXT", false, 0, null, 1));
        _columnsEatAndSleep.put("imageLink", new b.u.n.d_2.a_2("imageLink", "TEXT", false, 0, null, 1));
        _columnsEatAndSleep.put("webLink", new b.u.n.d_2.a_2("webLink", "TEXT", false, 0, null, 1));
        _columnsEatAndSleep.put("phone", new b.u.n.d_2.a_2("phone", "TEXT", false, 0, null, 1));
        _columnsEatAndSleep.put("title", new b.u.n.d_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsEatAndSleep.put("shortDescription", new b.u.n.d_2.a_2("shortDescription", "TEXT", false, 0, null, 1));
        _columnsEatAndSleep.put("detailedDescription", new b.u.n.d_2.a_2("detailedDescription", "TEXT", false, 0, null, 1));
        _columnsEatAndSleep.put("address", new b.u.n.d_2.a_2("address", "TEXT", false, 0, null, 1));
        _columnsEatAndSleep.put("type", new b.u.n.d_2.a_2("type", "TEXT", false, 0, null, 1));
        final HashSet<b.u.n.d_2.b_2> _foreignKeysEatAndSleep = new HashSet<b.u.n.d_2.b_2>(0);
        final HashSet<b.u.n.d_2.d_3> _indicesEatAndSleep = new HashSet<b.u.n.d_2.d_3>(0);
        final b.u.n.d_2 _infoEatAndSleep = new b.u.n.d_2("eat_and_sleep", _columnsEatAndSleep, _foreignKeysEatAndSleep, _indicesEatAndSleep);
        final b.u.n.d_2 _existingEatAndSleep = b.u.n.d_2.a(_db, "eat_and_sleep");
        if (!_infoEatAndSleep.equals(_existingEatAndSleep)) {
          return new i_2.b_2(false, "eat_and_sleep(com.fendenia.guide.lviv.models.EatAndSleep).\n"
                  + " Expected:\n" + _infoEatAndSleep + "\n"
                  + " Found:\n" + _existingEatAndSleep);
        }
        final HashMap<String, b.u.n.d_2.a_2> _columnsGuidebook = new HashMap<String, b.u.n.d_2.a_2>(4);
        _columnsGuidebook.put("mPackageName", new b.u.n.d_2.a_2("mPackageName", "TEXT", true, 1, null, 1));
        _columnsGuidebook.put("mTitle", new b.u.n.d_2.a_2("mTitle", "TEXT", false, 0, null, 1));
        _columnsGuidebook.put("mWebLink", new b.u.n.d_2.a_2("mWebLink", "TEXT", false, 0, null, 1));
        _columnsGuidebook.put("mPictureLink", new b.u.n.d_2.a_2("mPictureLink", "TEXT", false, 0, null, 1));
        final HashSet<b.u.n.d_2.b_2> _foreignKeysGuidebook = new HashSet<b.u.n.d_2.b_2>(0);
        final HashSet<b.u.n.d_2.d_3> _indicesGuidebook = new HashSet<b.u.n.d_2.d_3>(0);
        final b.u.n.d_2 _infoGuidebook = new b.u.n.d_2("guidebook", _columnsGuidebook, _foreignKeysGuidebook, _indicesGuidebook);
        final b.u.n.d_2 _existingGuidebook = b.u.n.d_2.a(_db, "guidebook");
        if (!_infoGuidebook.equals(_existingGuidebook)) {
          return new i_2.b_2(false, "guidebook(com.fendenia.guide.lviv.models.Guidebook).\n"
                  + " Expected:\n" + _infoGuidebook + "\n"
                  + " Found:\n" + _existingGuidebook);
        }
        // Reached only when all four tables matched.
        return new i_2.b_2(true, null);
      }

      @Override
      public void e(b.w.a.b_2 _db) {
      }
    }, "e365811ba166d369f9783cae169dd190", "55e46196321ae704287766032ac7f411");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // The context is checked before the helper config is built; the name is passed on as given.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final b.w.a.c_2.b_2 _sqliteConfig = new b.w.a.c_2.b_2(_context, _name, _openCallback);
    // The helper comes from the factory held in the configuration, not built here.
    final b.w.a.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public EatAndSleepDaoBase eatAndSleepDao() {
    // Double-checked creation: the fast path skips the lock, and the second null check inside it
    // makes racing callers share one instance. All four accessors lock on this.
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
