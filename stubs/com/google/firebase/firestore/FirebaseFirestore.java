package com.google.firebase.firestore;

import java.io.File;

/**
 * Stand-in for Cloud Firestore's FirebaseFirestore (no server can be reached here): the database is
 * the folder "firestore" inside the folder named by the system property "firebase.stub.dir". A
 * collection is a folder, each of its documents a JSON file "<id>.json", and the sub-collections
 * of a document are folders inside the folder "<id>".
 */
public class FirebaseFirestore {
    private final File root;

    private FirebaseFirestore(File root) {
        this.root = root;
    }

    public static FirebaseFirestore getInstance() {
        return new FirebaseFirestore(new File(System.getProperty("firebase.stub.dir", ""), "firestore"));
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(new File(root, collectionPath));
    }
}
