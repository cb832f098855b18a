/*
 * Decodes ZigZag-encoded integers back to signed values. For example, 3 becomes -(1) ^ 1 = -2, and
 * 2 becomes 0 ^ 1 = 1.
 */
package app.measurement;

public final class ZigZag {
    public static int decodeZigZag32(int value) {
        return (-(value & 1)) ^ (value >>> 1);
    }

    public static long decodeZigZag64(long value) {
        return (-(value & 1)) ^ (value >>> 1);
    }
}
