/*
 * Stand-in for Cloud Firestore's error type (see FirebaseFirestore).
 */
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
}
