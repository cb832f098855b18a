/*
 * Stand-in for Google's Cloud Firestore client (com.google.firebase:firebase-firestore is not
 * served). It keeps documents in memory for the app process; the app only reads them, the back
 * end's stand-in (stubs/backend) writes them, and each attached snapshot listener hears again of
 * every write to what it reads, as the real client's listeners do. A document nobody wrote reads
 * as absent, as it does on an empty store. Only the members the app and the back end call are here.
 */
package com.google.firebase.firestore;

import com.google.firebase.FirebaseApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {

    private static final Map<String, FirebaseFirestore> INSTANCES = new HashMap<>();

    final Map<String, Map<String, Object>> documents = new HashMap<>();

    /** The attached listeners: the document path or the collection path (a query) each reads. */
    private final List<Object[]> listeners = new ArrayList<>();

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

    /** Attaches [deliver] to what [path] names, sends it the current state and hands back its removal. */
    ListenerRegistration listen(String path, Runnable deliver) {
        Object[] listener = {path, deliver};
        synchronized (documents) {
            listeners.add(listener);
        }
        deliver.run();
        return () -> {
            synchronized (documents) {
                listeners.remove(listener);
            }
        };
    }

    /** Tells the listeners of the document at [path], and of its collection, that it was written. */
    void written(String path) {
        String collection = path.substring(0, path.lastIndexOf('/'));
        List<Runnable> due = new ArrayList<>();
        synchronized (documents) {
            for (Object[] listener : listeners) {
                if (listener[0].equals(path) || listener[0].equals(collection)) due.add((Runnable) listener[1]);
            }
        }
        for (Runnable deliver : due) deliver.run();
    }
}
