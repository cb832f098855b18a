/*
 * Provides a stateless Callable as one shared instance for code that needs a task object to run;
 * calling it always yields null.
 */
package app.mlkit.vision;

import com.google.mlkit.vision.common.internal.MobileVisionBase;

import java.util.concurrent.Callable;

import u5.f_2;

public final class ModelPreloadTask implements Callable {
    public static final Callable INSTANCE = new ModelPreloadTask();

    /** Only touches the shared logger; produces no result. */
    @Override
    public final Object call() {
        f_2 logger = MobileVisionBase.o;
        return null;
    }
}
