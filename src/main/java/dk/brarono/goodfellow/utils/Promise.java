/*
 * Holds one value that threads can wait for or subscribe to. A semaphore whose single permit is
 * taken in the constructor acts as a latch. value stores the value, calls each registered consumer
 * and releases the permit, and get blocks on that permit until then. Consumers added after a
 * non-null value is set are called at once.
 */
package dk.brarono.goodfellow.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

/**
 * A value which can be obtained immediately, later
 * or looked at from multiple threads
 */
public class Promise<T> {

    /**
     * Value callback
     */
    public interface Consumer<T> {
        public void consume(T value);
    }

    private T value;
    private List<Consumer<T>> consumers = new ArrayList<>();
    private Semaphore sema = new Semaphore(1, true);

    public Promise() {

        sema.acquireUninterruptibly();

    }

    public T get() {

        synchronized (this) {
            // A null value counts as not yet set, so get then waits on the semaphore.
            if (value != null) {
                return value;
            }
        }

        // Blocks until a value has been set
        try {
            sema.acquire();
        } catch (InterruptedException e) {
            // The interrupt flag is restored and the current value, possibly null, is returned.
            Thread.currentThread().interrupt();
            return value;
        }
        // Handing the permit back lets the next waiting get pass as well.
        sema.release();
        return value;
    }

    public void onValue(Consumer<T> c) {
        synchronized (this) {
            consumers.add(c);
            if (value != null) {
                c.consume(value);
            }
        }
    }

    public void value(T v) {

        synchronized (this) {
            value = v;
            for (Consumer<T> c : consumers) {
                c.consume(value);
            }
            sema.release();
        }

    }
}
