package dk.brarono.componentkit2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Holds the executor for work that must run on the main thread, and makes background executors.
 */
public final class ComponentKit {

    private static Executor mainExecutor;

    private ComponentKit() {
    }

    /**
     * The executor set by the application at start, or one posting to the main looper when none
     * was set.
     */
    public static synchronized Executor getMainExecutor() {
        if (mainExecutor == null) {
            Handler handler = new Handler(Looper.getMainLooper());
            mainExecutor = handler::post;
        }
        return mainExecutor;
    }

    public static synchronized void setMainExecutor(Executor executor) {
        mainExecutor = executor;
    }

    /**
     * A new serial executor off the main thread.
     */
    public static Executor createBackgroundExecutor() {
        return new QueuedSharedExecutor("background");
    }
}
