/*
 * Application subclass that registers itself in a static field when constructed, creates a
 * background executor and initialises WorkManager and Picasso in onCreate, and builds process-wide
 * singletons lazily on first request. getSettings caches a SettingsStore. getRepository caches a
 * Room database and a SightLocalDataSource built from that database and the executor, and returns
 * the data source as a PlaceMarker. Both getters use double-checked locking on the singleton's own
 * class, so concurrent first calls still produce one instance. getRepository should run after
 * onCreate, because the data source captures backgroundExecutor once and keeps it.
 */
package com.fendenia.guide.lviv;

import android.app.Application;

import app.model.contracts.DishItem;
import app.model.contracts.PlaceMarker;
import app.executor.BackgroundExecutor;
import app.storage.SettingsStore;
import app.data.db.SightLocalDataSource;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.squareup.picasso.Picasso;

import com.fendenia.guide.lviv.database.local.AppRoomDatabase;

import org.solovyev.android.checkout.Billing;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Application class
 */
public class App extends Application {

    /**
     * Assigned in the constructor, so it is set before onCreate runs and before any activity
     * starts.
     */
    public static App instance;

    /**
     * Built during construction with this application as its context; the configuration supplies
     * only the public key.
     */
    public final Billing billing = new Billing(this, new Billing.DefaultConfiguration() {
        @Override public String getPublicKey() {
            return "BILLING_PUBLIC_KEY_PLACEHOLDER";
        }
    });

    public ArrayList<DishItem> items;
    public BackgroundExecutor backgroundExecutor;

    public App() {
        instance = this;
    }

    @Override public void onCreate(){
        super.onCreate();
        backgroundExecutor = new BackgroundExecutor();
        // No manifest provider initialises WorkManager or Picasso, so both are set up here.
        try {
            WorkManager.initialize(this, new Configuration.Builder().build());
        } catch (IllegalStateException alreadyInitialised) {
            // a WorkManagerInitializer provider ran first
        }
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException alreadySet) {
            // keep the existing one
        }
    }

    /**
     * The outer null check skips the lock once the store exists; the inner check stops a second
     * store from being created when two threads pass the outer check together.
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
     * Joins the internal files directory with an images subfolder, e.g. /data/user/0/pkg/files
     * becomes /data/user/0/pkg/files/images; the folder itself is not created here.
     */
    public String getImagesDir(){

        StringBuilder builder = new StringBuilder();
        String path = getFilesDir().getAbsolutePath();

        builder.append(path);
        builder.append(File.separator);
        builder.append("images");

        return builder.toString();
    }

    public PlaceMarker getRepository() {
        if (AppRoomDatabase.instance == null) {
            synchronized (AppRoomDatabase.class) {
                if (AppRoomDatabase.instance == null) {
                    // The database file is named apps_database in the app's default database
                    // location.
                    RoomDatabase.Builder<AppRoomDatabase> builder = Room.databaseBuilder(getApplicationContext(), AppRoomDatabase.class, "apps_database");
                    builder.fallbackToDestructiveMigrationFrom();
                    AppRoomDatabase.instance = builder.build();
                }
            }
        }

        AppRoomDatabase database = AppRoomDatabase.instance;
        BackgroundExecutor executor = this.backgroundExecutor;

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
