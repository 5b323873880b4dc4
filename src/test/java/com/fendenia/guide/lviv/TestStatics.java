package com.fendenia.guide.lviv;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import com.android.vending.billing.StoreBillingService;
import com.fendenia.guide.lviv.database.local.AppRoomDatabase;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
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
    /** The sample backend that the pom names for the Firebase stand-in (stubs/data). */
    public static final String BACKEND = System.getProperty("firebase.stub.dir");

    public static void reset() throws Exception {
        System.setProperty("firebase.stub.dir", BACKEND);
        if (AppRoomDatabase.instance != null) {
            AppRoomDatabase.instance.close();
        }
        if (App.instance != null && App.instance.backgroundExecutor != null) {
            App.instance.backgroundExecutor.executor.shutdownNow();
        }
        AppRoomDatabase.instance = null;
        SightLocalDataSource.instance = null;
        SettingsStore.instance = null;
        FirestoreHolder.instance = null;
        GuideDownloader.instance = null;
        SightDirectory.instance = null;
        App.instance = null;
        ConsentInformation.consentStatus = ConsentStatus.UNKNOWN;
        ConsentInformation.failureReason = null;
        ConsentForm.choice = ConsentStatus.NON_PERSONALIZED;
        ConsentForm.loadFailureReason = null;
        clear(Class.forName("androidx.work.impl.WorkManagerImpl"), "sDefaultInstance");
        clear(Class.forName("androidx.work.impl.WorkManagerImpl"), "sDelegatedInstance");
        clear(Class.forName("com.squareup.picasso.Picasso"), "singleton");
        // work-runtime's constraint trackers and the lifecycle view-model factory keep the first
        // test's Application
        androidx.work.impl.constraints.trackers.Trackers.setInstance(null);
        clear(Class.forName("androidx.lifecycle.ViewModelProvider$AndroidViewModelFactory"), "sInstance");
    }

    /**
     * The host's network: Robolectric's default one is neither connected nor validated, which is
     * what WorkManager's network constraint reads.
     */
    public static void connectNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /** The active network keeps capabilities, but neither a cellular nor a Wi-Fi transport. */
    public static void disconnectNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
    }

    /** Points the Firebase stand-in at another backend folder; reset() points it back at BACKEND. */
    public static void useBackend(File folder) {
        System.setProperty("firebase.stub.dir", folder.getPath());
    }

    /**
     * The host's store: its billing service (the unpaid stand-in) answers the bind intent that
     * the store answers on a device. Without it, no store exists and billing is unsupported.
     */
    public static void connectStore() {
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", StoreBillingService.class.getName()), new StoreBillingService());
    }

    private static void clear(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }
}
