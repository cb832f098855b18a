/*
 * Stand-in for Cloud Firestore's error type (see FirebaseFirestore).
 */
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {

    public enum Code { OK, CANCELLED, UNKNOWN, INVALID_ARGUMENT, DEADLINE_EXCEEDED, NOT_FOUND, ALREADY_EXISTS,
        PERMISSION_DENIED, RESOURCE_EXHAUSTED, FAILED_PRECONDITION, ABORTED, OUT_OF_RANGE, UNIMPLEMENTED, INTERNAL,
        UNAVAILABLE, DATA_LOSS, UNAUTHENTICATED }

    private final Code code;

    public FirebaseFirestoreException() {
        this("", Code.UNKNOWN);
    }

    /**
     * Accepts Code.OK here, whereas Firestore's own constructor rejects it.
     */
    public FirebaseFirestoreException(String detailMessage, Code code) {
        super(detailMessage);
        this.code = code;
    }

    public Code getCode() {
        return code;
    }
}
