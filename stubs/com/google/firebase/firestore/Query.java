/*
 * Stand-in for Cloud Firestore (see FirebaseFirestore): the documents directly under a collection whose fields pass the filters, read from
 * the in-memory store when the listener is added and again after each write to the collection.
 */
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Query {

    final FirebaseFirestore firestore;
    final String path;
    private final List<Predicate<Map<String, Object>>> filters;

    Query(FirebaseFirestore firestore, String path, List<Predicate<Map<String, Object>>> filters) {
        this.firestore = firestore;
        this.path = path;
        this.filters = filters;
    }

    private Query where(Predicate<Map<String, Object>> filter) {
        List<Predicate<Map<String, Object>>> all = new ArrayList<>(filters);
        all.add(filter);
        return new Query(firestore, path, all);
    }

    public Query whereEqualTo(String field, Object value) {
        // A null value here also matches documents that lack the field, whereas Firestore's null
        // equality matches only fields stored as null.
        return where(data -> value == null ? data.get(field) == null : value.equals(data.get(field)));
    }

    /**
     * No check on values here, whereas Firestore rejects an empty list or one longer than its
     * limit.
     */
    public Query whereIn(String field, List<? extends Object> values) {
        return where(data -> values.contains(data.get(field)));
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return firestore.listen(path, () -> {
            List<DocumentSnapshot> matches = new ArrayList<>();
            String prefix = path + "/";
            synchronized (firestore.documents) {
                for (Map.Entry<String, Map<String, Object>> entry : firestore.documents.entrySet()) {
                    String key = entry.getKey();
                    if (!key.startsWith(prefix) || key.substring(prefix.length()).contains("/")) continue;
                    boolean passes = true;
                    for (Predicate<Map<String, Object>> filter : filters) {
                        passes = passes && filter.test(entry.getValue());
                    }
                    if (passes) matches.add(new DocumentSnapshot(key.substring(prefix.length()), new HashMap<>(entry.getValue())));
                }
            }
            listener.onEvent(new QuerySnapshot(matches), null);
        });
    }
}
