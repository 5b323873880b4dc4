package com.google.firebase.storage;

import java.io.File;

/**
 * Stand-in for Firebase Storage's FirebaseStorage (no server can be reached here): the bucket is
 * the folder "storage" inside the folder named by the system property "firebase.stub.dir", and
 * its objects are the plain files in it.
 */
public class FirebaseStorage {
    private final File root;

    private FirebaseStorage(File root) {
        this.root = root;
    }

    public static FirebaseStorage getInstance() {
        return new FirebaseStorage(new File(System.getProperty("firebase.stub.dir", ""), "storage"));
    }

    public StorageReference getReference() {
        return new StorageReference(root, "");
    }
}
