/*
 * Picks the TracerHolder once, at class load: it tries to load a named implementation class by
 * reflection and build it with EMPTY_CONTEXT, and otherwise falls back to a plain TracerHolder,
 * logging any error met on the way.
 */
package valnetra;

import media.TracingSpan;

import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class ValneTraLoader {
    public static TracerHolder impl;

    static {
        Level level = Level.WARNING;
        TracerHolder instance = null;
        Class<?> implClass;
        Throwable error;
        try {
            implClass = Class.forName("io.valnetra.impl.SecretValneTraImpl$ValneTraImpl");
            error = null;
        } catch (ClassNotFoundException e) {
            // A missing class is logged at FINE, while any other failure, including one from the
            // constructor call below, keeps WARNING.
            level = Level.FINE;
            error = e;
            implClass = null;
        } catch (Throwable th) {
            error = th;
            implClass = null;
        }
        if (implClass != null) {
            try {
                // asSubclass throws if the class is not a TracerHolder, and the catch records that
                // like any other construction failure.
                instance = (TracerHolder) implClass.asSubclass(TracerHolder.class).getConstructor(ChunkIndex.class).newInstance(TracerHolder.EMPTY_CONTEXT);
            } catch (Throwable th) {
                error = th;
            }
        }
        // Fall back to the no-op holder when no implementation could be created
        if (instance != null) {
            impl = instance;
        } else {
            impl = new TracerHolder(TracerHolder.EMPTY_CONTEXT);
        }
        if (error != null) {
            Logger.getLogger(ValneTraLoader.class.getName()).log(level, "Error during ValneTra.<clinit>", error);
        }
    }

    public static TracingSpan getTracer() {
        Objects.requireNonNull(impl);
        // Always returns the shared EMPTY_TRACE, and impl is only checked to be non-null.
        return TracerHolder.EMPTY_TRACE;
    }
}
