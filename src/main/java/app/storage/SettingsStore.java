package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A wrapper class which provides methods to access the application's
 * default SharedPreferences storage
 */
public class SettingsStore {

    public static SettingsStore instance;

    public final SharedPreferences preferences;

    /**
     * This file name matches the one Android uses for the default shared preferences, so both
     * access the same stored values.
     */
    public SettingsStore(Context context) {
        // All locations are within the application namespace
        preferences = context.getSharedPreferences(context.getPackageName()
                + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Getters and setters
     */
    public long getDatabaseSightVersion() {
        // Returns 0 until a version has been stored.
        return preferences.getLong("database_sight_version", 0);
    }

    public void setGdprStatus(boolean isConfirmed) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("gdpr_status", isConfirmed);
        editor.apply();
    }
}
