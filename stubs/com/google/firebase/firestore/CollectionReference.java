package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for Cloud Firestore's CollectionReference: a folder whose "*.json" files are the
 * documents (see FirebaseFirestore). get() reads them at once and returns a completed task; a
 * missing folder or an unreadable document gives a failed task.
 */
public class CollectionReference {
    private final File folder;

    CollectionReference(File folder) {
        this.folder = folder;
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(new File(folder, documentPath));
    }

    public Task<QuerySnapshot> get() {
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) {
            return Tasks.forException(new FileNotFoundException("No collection " + folder));
        }
        Arrays.sort(files);
        ArrayList<QueryDocumentSnapshot> documents = new ArrayList<>();
        try {
            for (File file : files) {
                String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                documents.add(new QueryDocumentSnapshot(new JSONObject(json)));
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(new QuerySnapshot(documents));
    }
}
