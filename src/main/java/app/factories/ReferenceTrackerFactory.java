/*
 * Builds a ReferenceCleaner and starts a thread that runs a CleanerTask over the cleaner's
 * reference queue and its set of cleanup references. Before the thread starts, a CleanupReference
 * with a no-op action is added to that set, so the task starts with one tracked entry.
 */
package app.factories;

import java.lang.ref.ReferenceQueue;
import java.util.Set;

import cleaner.CleanerTask;
import components.ComponentContainer;
import components.ComponentFactory;
import mlkit.common.CleanupReference;
import mlkit.common.NoOpRunnable;
import mlkit.common.ReferenceCleaner;

public final class ReferenceTrackerFactory implements ComponentFactory {

    public static final ComponentFactory INSTANCE = new ReferenceTrackerFactory();

    @Override
    public final Object create(ComponentContainer componentContainer) {
        ReferenceCleaner referenceCleaner = new ReferenceCleaner();
        Runnable noOp = NoOpRunnable.INSTANCE;
        CleanupReference cleanupReference = new CleanupReference(referenceCleaner, referenceCleaner.referenceQueue, referenceCleaner.cleanupRefs, noOp);
        referenceCleaner.cleanupRefs.add(cleanupReference);
        ReferenceQueue<Object> referenceQueue = referenceCleaner.referenceQueue;
        Set<CleanupReference> cleanupRefs = referenceCleaner.cleanupRefs;
        // Background daemon thread that drains the reference queue
        Thread thread = new Thread(new CleanerTask(referenceQueue, cleanupRefs), "MlKitCleaner");
        // As a daemon, this thread does not keep the process alive once other threads end.
        thread.setDaemon(true);
        thread.start();
        return referenceCleaner;
    }
}
