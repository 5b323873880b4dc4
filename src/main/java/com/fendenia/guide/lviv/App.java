package com.fendenia.guide.lviv;

import android.app.Application;

import app.model.contracts.DishItem;
import app.model.contracts.PlaceMarker;
import app.executor.BackgroundExecutor;
import app.storage.SettingsStore;
import app.data.db.SightLocalDataSource;

import b.u.h_2;

import com.fendenia.guide.lviv.database.local.AppRoomDatabase;

import j.a.a.a.f_2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Application class
 */
public class App extends Application {

    public static App instance;

    public final f_2 billing = new f_2(this, new f_2.h_2() {
        @Override public String d() {
            return "BILLING_PUBLIC_KEY_PLACEHOLDER";
        }
    });

    public ArrayList<DishItem> items;
    public BackgroundExecutor sessionStore;

    /**
     * The framework constructs the Application before anything else runs, so instance is set
     * before onCreate and before any activity can read it.
     */
    public App() {
        instance = this;
    }

    @Override public void onCreate(){
        super.onCreate();
        // getRepository hands this executor to the data source, so it must exist before the first
        // getRepository call; until onCreate it is null.
        sessionStore = new BackgroundExecutor();
    }

    /**
     * Double-checked lazy creation under the class lock, so concurrent first calls build a single
     * store that every caller then shares.
     */
    public SettingsStore getSettings() {
        if (SettingsStore.instance == null) {
            synchronized (SettingsStore.class) {
                if (SettingsStore.instance == null) {
                    SettingsStore.instance = new SettingsStore(this);
                }
            }
        }
        return SettingsStore.instance;
    }

    /**
     * No trailing separator: a files dir of "/x/files" yields "/x/files/images".
     */
    public String getImagesDir(){

        StringBuilder builder = new StringBuilder();
        String path = getFilesDir().getAbsolutePath();

        builder.append(path);
        builder.append(File.separator);
        builder.append("images");

        return builder.toString();
    }

    /**
     * The database and the data source are each created once. The data source keeps the database
     * and executor from the first call, and later calls return that same instance.
     */
    public PlaceMarker getRepository() {
        if (AppRoomDatabase.instance == null) {
            synchronized (AppRoomDatabase.class) {
                if (AppRoomDatabase.instance == null) {
                    h_2.a_2 builder = a.a.a.a.a_2.x(getApplicationContext(), AppRoomDatabase.class, "apps_database");
                    if (builder.m == null) {
                        builder.m = new HashSet<>(0);
                    }
                    AppRoomDatabase.instance = (AppRoomDatabase) builder.b();
                }
            }
        }

        AppRoomDatabase database = AppRoomDatabase.instance;
        BackgroundExecutor executor = this.sessionStore;

        if (SightLocalDataSource.instance == null) {
            synchronized (SightLocalDataSource.class) {
                if (SightLocalDataSource.instance == null) {
                    SightLocalDataSource.instance = new SightLocalDataSource(database, executor);
                }
            }
        }
        return SightLocalDataSource.instance;
    }
}
