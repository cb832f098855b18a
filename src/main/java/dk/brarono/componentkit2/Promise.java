package dk.brarono.componentkit2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.componentkit2.functions.Transformer;

/**
 * A result of type V or an error of type E that arrives later, with progress notifications of type
 * P, before and after it. The first returnValue, returnError, returnResult or cancel settles the
 * promise and later ones are ignored. Notifications sent while nobody listens are kept and handed to
 * the first notification listener.
 */
public class Promise<V, E, P> {

    private final Object lock = new Object();
    private Result<V, E> result;
    private final List<Listener<Result<V, E>>> resultListeners = new ArrayList<>();
    private final List<Listener<P>> notificationListeners = new ArrayList<>();
    private final List<P> pendingNotifications = new ArrayList<>();
    private final List<Performer> cancelRequestHandlers = new ArrayList<>();

    public Promise() {
    }

    // Completing

    public void returnValue(V value) {
        settle(Result.<V, E>success(value));
    }

    public void returnError(E error) {
        settle(Result.<V, E>error(error));
    }

    public void throwError(E error) {
        returnError(error);
    }

    public void resolve(V value) {
        returnValue(value);
    }

    public void reject(E error) {
        returnError(error);
    }

    public void returnResult(Result<V, E> result) {
        settle(result);
    }

    /**
     * Settles the promise as cancelled and asks the work behind it to stop, through the performers
     * given to onShouldCancel.
     */
    public void cancel() {
        List<Performer> handlers;
        synchronized (lock) {
            if (result != null) {
                return;
            }
            handlers = new ArrayList<>(cancelRequestHandlers);
        }
        for (Performer handler : handlers) {
            handler.perform();
        }
        settle(Result.<V, E>cancelled());
    }

    /**
     * Delivers a notification to the notification listeners, before and after the promise is
     * settled alike.
     */
    public void notify(P notification) {
        List<Listener<P>> listeners;
        synchronized (lock) {
            if (notificationListeners.isEmpty()) {
                pendingNotifications.add(notification);
                return;
            }
            listeners = new ArrayList<>(notificationListeners);
        }
        for (Listener<P> listener : listeners) {
            listener.deliver(notification);
        }
    }

    private void settle(Result<V, E> settled) {
        List<Listener<Result<V, E>>> listeners;
        synchronized (lock) {
            if (result != null || settled == null) {
                return;
            }
            result = settled;
            listeners = new ArrayList<>(resultListeners);
            resultListeners.clear();
            cancelRequestHandlers.clear();
            lock.notifyAll();
        }
        for (Listener<Result<V, E>> listener : listeners) {
            listener.deliver(settled);
        }
    }

    // Waiting

    /**
     * Blocks the calling thread until the promise is settled. Called from a task of a component's
     * executor, it runs the tasks that the waiting task queued on that executor while it waits.
     */
    public Result<V, E> waitForResult() {
        return await(Long.MAX_VALUE);
    }

    /**
     * Like waitForResult, for at most the given number of seconds; null when they pass first.
     */
    public Result<V, E> waitForResult(double seconds) {
        return await(System.nanoTime() + (long) (seconds * 1_000_000_000L));
    }

    private Result<V, E> await(long deadline) {
        QueuedSharedExecutor helping = QueuedSharedExecutor.current();
        boolean interrupted = false;
        try {
            while (true) {
                synchronized (lock) {
                    if (result != null) {
                        return result;
                    }
                }
                if (helping != null && helping.runNext()) {
                    continue;
                }
                synchronized (lock) {
                    if (result != null) {
                        return result;
                    }
                    long remainingNanos = deadline - System.nanoTime();
                    if (deadline != Long.MAX_VALUE && remainingNanos <= 0) {
                        return null;
                    }
                    // 0 waits until the promise settles. A helping waiter looks at its executor's
                    // queue again every few milliseconds.
                    long waitMillis = deadline == Long.MAX_VALUE ? 0 : Math.max(1, remainingNanos / 1_000_000L);
                    if (helping != null) {
                        waitMillis = waitMillis == 0 ? 5 : Math.min(5, waitMillis);
                    }
                    try {
                        lock.wait(waitMillis);
                    } catch (InterruptedException e) {
                        interrupted = true;
                    }
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    // Listening

    public Promise<V, E, P> onResult(Consumer<Result<V, E>> consumer, Executor executor) {
        Listener<Result<V, E>> listener = new Listener<>(consumer, executor);
        Result<V, E> settled;
        synchronized (lock) {
            settled = result;
            if (settled == null) {
                resultListeners.add(listener);
            }
        }
        if (settled != null) {
            listener.deliver(settled);
        }
        return this;
    }

    public Promise<V, E, P> onValue(final Consumer<V> consumer, Executor executor) {
        return onResult(new Consumer<Result<V, E>>() {
            @Override
            public void consume(Result<V, E> result) {
                if (result.getResultType() == Result.ResultType.SUCCESS) {
                    consumer.consume(result.getValue());
                }
            }
        }, executor);
    }

    public Promise<V, E, P> onError(final Consumer<E> consumer, Executor executor) {
        return onResult(new Consumer<Result<V, E>>() {
            @Override
            public void consume(Result<V, E> result) {
                if (result.getResultType() == Result.ResultType.ERROR) {
                    consumer.consume(result.getError());
                }
            }
        }, executor);
    }

    public Promise<V, E, P> onCancel(final Performer performer, Executor executor) {
        return onResult(new Consumer<Result<V, E>>() {
            @Override
            public void consume(Result<V, E> result) {
                if (result.getResultType() == Result.ResultType.CANCELLED) {
                    performer.perform();
                }
            }
        }, executor);
    }

    public Promise<V, E, P> onNotification(Executor executor, Consumer<P> consumer) {
        Listener<P> listener = new Listener<>(consumer, executor);
        List<P> pending;
        synchronized (lock) {
            notificationListeners.add(listener);
            pending = new ArrayList<>(pendingNotifications);
            pendingNotifications.clear();
        }
        for (P notification : pending) {
            listener.deliver(notification);
        }
        return this;
    }

    /**
     * The consumer runs on the thread that settles the promise with a value.
     */
    public Promise<V, E, P> done(Consumer<V> consumer) {
        return onValue(consumer, DIRECT);
    }

    /**
     * The consumer runs on the thread that settles the promise with an error.
     */
    public Promise<V, E, P> fail(Consumer<E> consumer) {
        return onError(consumer, DIRECT);
    }

    public Promise<V, E, P> onMainResult(Consumer<Result<V, E>> consumer) {
        return onResult(consumer, ComponentKit.getMainExecutor());
    }

    public Promise<V, E, P> onMainValue(Consumer<V> consumer) {
        return onValue(consumer, ComponentKit.getMainExecutor());
    }

    public Promise<V, E, P> onMainError(Consumer<E> consumer) {
        return onError(consumer, ComponentKit.getMainExecutor());
    }

    public Promise<V, E, P> onMainNotification(Consumer<P> consumer) {
        return onNotification(ComponentKit.getMainExecutor(), consumer);
    }

    /**
     * The performer runs, on the thread that calls cancel, when cancellation is asked for before
     * the promise is settled.
     */
    public Promise<V, E, P> onShouldCancel(Performer performer) {
        synchronized (lock) {
            if (result == null) {
                cancelRequestHandlers.add(performer);
            }
        }
        return this;
    }

    // Mapping

    /**
     * A promise of the transformed value; errors, cancellation and notifications pass through, and
     * cancelling it cancels this one.
     */
    public <R> Promise<R, E, P> mapValue(final Transformer<V, R> transformer, Executor executor) {
        final Promise<R, E, P> mapped = new Promise<>();
        onResult(new Consumer<Result<V, E>>() {
            @Override
            public void consume(Result<V, E> result) {
                switch (result.getResultType()) {
                    case SUCCESS:
                        mapped.returnValue(transformer.transform(result.getValue()));
                        break;
                    case ERROR:
                        mapped.returnError(result.getError());
                        break;
                    default:
                        mapped.cancel();
                }
            }
        }, executor);
        forwardNotifications(mapped, new Transformer<P, P>() {
            @Override
            public P transform(P notification) {
                return notification;
            }
        });
        return mapped;
    }

    /**
     * A promise whose notifications are the transformed notifications of this one, transformed on
     * the notifying thread; the result passes through unchanged.
     */
    public <R> Promise<V, E, R> mapNotification(Transformer<P, R> transformer) {
        final Promise<V, E, R> mapped = new Promise<>();
        onResult(new Consumer<Result<V, E>>() {
            @Override
            public void consume(Result<V, E> result) {
                mapped.returnResult(result);
            }
        }, DIRECT);
        forwardNotifications(mapped, transformer);
        return mapped;
    }

    private <A, B> void forwardNotifications(final Promise<A, E, B> mapped, final Transformer<P, B> transformer) {
        onNotification(DIRECT, new Consumer<P>() {
            @Override
            public void consume(P notification) {
                mapped.notify(transformer.transform(notification));
            }
        });
        mapped.onShouldCancel(new Performer() {
            @Override
            public void perform() {
                cancel();
            }
        });
    }

    private static final Executor DIRECT = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };

    private static final class Listener<T> {
        private final Consumer<T> consumer;
        private final Executor executor;
        // Added by a task of its own executor: that task's work, which the task may wait for, so it
        // runs when the task waits, wherever the promise is settled.
        private final boolean nested;

        Listener(Consumer<T> consumer, Executor executor) {
            this.consumer = consumer;
            this.executor = executor;
            this.nested = executor == QueuedSharedExecutor.current();
        }

        void deliver(final T item) {
            Runnable delivery = new Runnable() {
                @Override
                public void run() {
                    consumer.consume(item);
                }
            };
            if (nested) {
                ((QueuedSharedExecutor) executor).execute(delivery, true);
            } else {
                executor.execute(delivery);
            }
        }
    }
}
