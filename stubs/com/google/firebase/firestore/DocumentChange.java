/*
 * Stand-in for Cloud Firestore (see FirebaseFirestore): one document of a query snapshot that was added.
 */
package com.google.firebase.firestore;

public class DocumentChange {

    public enum Type { ADDED, MODIFIED, REMOVED }

    private final DocumentSnapshot document;

    DocumentChange(DocumentSnapshot document) {
        this.document = document;
    }

    public Type getType() {
        return Type.ADDED;
    }

    public DocumentSnapshot getDocument() {
        return document;
    }
}
