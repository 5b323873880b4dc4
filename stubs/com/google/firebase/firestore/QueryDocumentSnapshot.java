package com.google.firebase.firestore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Cloud Firestore's QueryDocumentSnapshot: a document that a query returned.
 */
public class QueryDocumentSnapshot extends DocumentSnapshot {
    QueryDocumentSnapshot(JSONObject json) throws JSONException {
        super(json);
    }
}
