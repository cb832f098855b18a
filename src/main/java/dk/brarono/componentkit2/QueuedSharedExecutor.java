package dk.brarono.componentkit2;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs its tasks one at a time, in the order they were queued, on threads of a pool that every
 * instance shares. While one of its tasks waits for a promise, the tasks that it (or a task it runs)
 * queued, and the deliveries to the promise listeners that it added on this executor, run in the
 * meantime, so a task can wait for work it hands to the same executor; tasks queued from elsewhere
 * wait until it is done.
 */
public class QueuedSharedExecutor implements RecognizableExecutor {

    private static final AtomicInteger threadCount = new AtomicInteger();
    private static final ExecutorService sharedPool = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "componentkit-" + threadCount.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    private final String name;
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private static final ThreadLocal<QueuedSharedExecutor> serving = new ThreadLocal<>();

    private boolean running;

    public QueuedSharedExecutor(String name) {
        this.name = name;
    }

    @Override
    public void execute(Runnable task) {
        execute(task, serving.get() == this);
    }

    /**
     * Queues a task; a nested one (queued by one of this executor's tasks, or on its behalf) may run
     * while such a task waits.
     */
    void execute(Runnable task, boolean nested) {
        synchronized (queue) {
            queue.add(nested ? new Nested(task) : task);
            if (running) {
                return;
            }
            running = true;
        }
        sharedPool.execute(this::drain);
    }

    private void drain() {
        serving.set(this);
        try {
            while (true) {
                Runnable task;
                synchronized (queue) {
                    task = queue.poll();
                    if (task == null) {
                        running = false;
                        return;
                    }
                }
                run(task);
            }
        } finally {
            serving.remove();
        }
    }

    private static void run(Runnable task) {
        try {
            task.run();
        } catch (Throwable e) {
            // A failing task is reported and the queue goes on with the next one, so one failure
            // does not stop the tasks queued after it, nor does a handler that fails to report it
            // (the queue would stay marked as running with no thread to drain it).
            Thread current = Thread.currentThread();
            try {
                current.getUncaughtExceptionHandler().uncaughtException(current, e);
            } catch (Throwable reportFailure) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The executor whose task the calling thread is running, or null.
     */
    static QueuedSharedExecutor current() {
        return serving.get();
    }

    /**
     * Runs, on the calling thread, the next task that this executor's own tasks queued, if there is
     * one.
     */
    boolean runNext() {
        Runnable task = null;
        synchronized (queue) {
            for (Iterator<Runnable> queued = queue.iterator(); queued.hasNext(); ) {
                Runnable next = queued.next();
                if (next instanceof Nested) {
                    queued.remove();
                    task = next;
                    break;
                }
            }
        }
        if (task == null) {
            return false;
        }
        run(task);
        return true;
    }

    /**
     * A task queued by one of this executor's running tasks.
     */
    private static final class Nested implements Runnable {
        private final Runnable task;

        Nested(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            task.run();
        }
    }

    @Override
    public String toString() {
        return "QueuedSharedExecutor(" + name + ")";
    }
}
