/*
 * Stand-in for Google's Cloud Firestore client (com.google.firebase:firebase-firestore is not
 * served). It keeps documents in memory for the app process; nothing in the app writes documents,
 * so a listened-to document reads as absent, as it does on an empty store. Only the members the
 * app calls are here.
 */
package com.google.firebase.firestore;

import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {

    private static final Map<String, FirebaseFirestore> INSTANCES = new HashMap<>();

    final Map<String, Map<String, Object>> documents = new HashMap<>();

    private FirebaseFirestore() {
    }

    /** One store per Firebase app, as the real client keeps one per app. */
    public static synchronized FirebaseFirestore getInstance(FirebaseApp app) {
        String name = app.getName();
        FirebaseFirestore instance = INSTANCES.get(name);
        if (instance == null) {
            instance = new FirebaseFirestore();
            INSTANCES.put(name, instance);
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }
}
