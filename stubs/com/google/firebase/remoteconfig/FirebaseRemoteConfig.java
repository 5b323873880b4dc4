package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for Firebase Remote Config's FirebaseRemoteConfig (no server can be reached here): the
 * remote values are the JSON object in the file "remote_config.json" inside the folder named by
 * the system property "firebase.stub.dir". fetchAndActivate() reads the file at once and returns a
 * completed task; a missing or unreadable file gives a failed task and keeps the active values.
 */
public class FirebaseRemoteConfig {
    private final Map<String, String> activeValues = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    /**
     * A new instance with no active values (no state is kept between instances or runs).
     */
    public static FirebaseRemoteConfig getInstance() {
        return new FirebaseRemoteConfig();
    }

    /**
     * True when the fetched values were activated, false when they were already the active ones.
     */
    public Task<Boolean> fetchAndActivate() {
        File file = new File(System.getProperty("firebase.stub.dir", ""), "remote_config.json");
        Map<String, String> fetched = new HashMap<>();
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                fetched.put(key, json.get(key).toString());
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        boolean changed = !fetched.equals(activeValues);
        activeValues.clear();
        activeValues.putAll(fetched);
        return Tasks.forResult(changed);
    }

    /**
     * The active value as a long; 0 when the key is missing or its value is no number.
     */
    public long getLong(String key) {
        try {
            return Long.parseLong(activeValues.get(key));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
