/*
 * Declares the Room database for the guide, with one abstract accessor each for the eat-and-sleep,
 * food, guidebook and sight DAOs and a public static field of its own type.
 */
package com.fendenia.guide.lviv.database.local;

import androidx.room.RoomDatabase;

import app.data.db.EatAndSleepDaoBase;
import app.data.db.FoodDaoBase;
import app.data.db.GuidebookDaoBase;
import app.data.db.SightDaoBase;

public abstract class AppRoomDatabase extends RoomDatabase {

    public static AppRoomDatabase instance;

    public abstract EatAndSleepDaoBase eatAndSleepDao();

    public abstract FoodDaoBase foodDao();

    public abstract GuidebookDaoBase guidebookDao();

    public abstract SightDaoBase sightDao();
}
