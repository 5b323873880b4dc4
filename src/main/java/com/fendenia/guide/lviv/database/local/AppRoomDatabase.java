package com.fendenia.guide.lviv.database.local;

import b.u.h_2;

import app.data.db.EatAndSleepDaoBase;
import app.data.db.FoodDaoBase;
import app.data.db.GuidebookDaoBase;
import app.data.db.SightDaoBase;

/**
 * Declares one data-access accessor per table group; the concrete subclass creates each one and
 * caches it.
 */
public abstract class AppRoomDatabase extends h_2 {

    public static AppRoomDatabase instance;

    public abstract EatAndSleepDaoBase eatAndSleepDao();

    public abstract FoodDaoBase foodDao();

    public abstract GuidebookDaoBase guidebookDao();

    public abstract SightDaoBase sightDao();
}
