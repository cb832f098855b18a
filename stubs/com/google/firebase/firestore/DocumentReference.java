/*
 * Stand-in for Cloud Firestore's document reference (see FirebaseFirestore). A snapshot listener
 * gets the document's current state at once, as the real client's first event, and again after
 * each write.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String path;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String path, String id) {
        this.firestore = firestore;
        this.path = path;
        this.id = id;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + collectionPath);
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return firestore.listen(path, () -> {
            Map<String, Object> data;
            synchronized (firestore.documents) {
                Map<String, Object> stored = firestore.documents.get(path);
                data = stored == null ? null : new HashMap<>(stored);
            }
            listener.onEvent(new DocumentSnapshot(id, data), null);
        });
    }

    /** Replaces the document with [data]. */
    public Task<Void> set(Map<String, Object> data) {
        synchronized (firestore.documents) {
            firestore.documents.put(path, new HashMap<>(data));
        }
        firestore.written(path);
        return Tasks.forResult(null);
    }
}
