/*
 * Stand-in for Cloud Firestore (see FirebaseFirestore): the handle that stops a snapshot listener.
 */
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
