package com.fendenia.guide.lviv;

import com.fendenia.guide.lviv.database.local.AppRoomDatabase;

import java.lang.reflect.Field;

import app.data.db.SightLocalDataSource;
import app.data.remote.FirestoreHolder;
import app.data.remote.GuideDownloader;
import app.data.remote.SightDirectory;
import app.storage.SettingsStore;

/**
 * Robolectric creates a fresh Application (and data dir) for every test but keeps static fields
 * of non-framework classes: forget the app and library singletons that hold the old Application.
 */
public final class TestStatics {
    public static void reset() throws Exception {
        if (AppRoomDatabase.instance != null) {
            AppRoomDatabase.instance.close();
        }
        if (App.instance != null && App.instance.sessionStore != null) {
            App.instance.sessionStore.executor.shutdownNow();
        }
        AppRoomDatabase.instance = null;
        SightLocalDataSource.instance = null;
        SettingsStore.instance = null;
        FirestoreHolder.instance = null;
        GuideDownloader.instance = null;
        SightDirectory.instance = null;
        App.instance = null;
        clear(Class.forName("androidx.work.impl.WorkManagerImpl"), "sDefaultInstance");
        clear(Class.forName("androidx.work.impl.WorkManagerImpl"), "sDelegatedInstance");
        clear(Class.forName("com.squareup.picasso.Picasso"), "singleton");
    }

    private static void clear(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }
}
