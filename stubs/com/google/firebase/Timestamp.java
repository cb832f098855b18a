/*
 * Stand-in for Firebase's Timestamp (com.google.firebase:firebase-firestore is not served): a point
 * in time as seconds and nanoseconds since 1970.
 */
package com.google.firebase;

public final class Timestamp {

    private final long seconds;
    private final int nanoseconds;

    public Timestamp(long seconds, int nanoseconds) {
        this.seconds = seconds;
        this.nanoseconds = nanoseconds;
    }

    public long getSeconds() {
        return seconds;
    }

    public int getNanoseconds() {
        return nanoseconds;
    }
}
