package com.google.firebase.firestore;

import java.io.File;

/**
 * Stand-in for Cloud Firestore's DocumentReference: the folder that holds the document's
 * sub-collections (see FirebaseFirestore).
 */
public class DocumentReference {
    private final File folder;

    DocumentReference(File folder) {
        this.folder = folder;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(new File(folder, collectionPath));
    }
}
