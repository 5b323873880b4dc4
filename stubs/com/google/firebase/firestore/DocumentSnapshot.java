package com.google.firebase.firestore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for Cloud Firestore's DocumentSnapshot: the fields of one JSON document, with JSON
 * objects as maps, arrays as ArrayLists and strings as strings, as Firestore gives them.
 */
public class DocumentSnapshot {
    private final Map<String, Object> data;

    DocumentSnapshot(JSONObject json) throws JSONException {
        data = toMap(json);
    }

    public Object get(String field) {
        return data.get(field);
    }

    private static Map<String, Object> toMap(JSONObject json) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, toValue(json.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        // Numbers keep the type org.json parsed them as, such as Integer for small whole numbers,
        // where Firestore gives every integer field as Long.
        return value == JSONObject.NULL ? null : value;
    }
}
