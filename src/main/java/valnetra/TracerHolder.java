/*
 * Holds shared empty sentinels, and its constructor accepts only the EMPTY_CONTEXT instance,
 * checked by identity, throwing AssertionError for any other ChunkIndex.
 */
package valnetra;

import media.TracingSpan;

public class TracerHolder {
    public static final ChunkIndex EMPTY_CONTEXT = new ChunkIndex("", Long.MIN_VALUE);
    public static final TracingSpan EMPTY_TRACE = new TracingSpan(Long.MIN_VALUE, 3);

    public TracerHolder(ChunkIndex chunkIndex) {
        if (chunkIndex != EMPTY_CONTEXT) {
            throw new AssertionError("nope");
        }
    }
}
