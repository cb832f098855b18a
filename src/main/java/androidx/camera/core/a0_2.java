package androidx.camera.core;

/** Appends a long value to a string. */
public final class a0_2 {
    /**
     * Java string concatenation, so ("id", 42) gives "id42" and a null prefix gives "null42".
     */
    public static String a(String concatProperty, long index) {
        return concatProperty + index;
    }
}
