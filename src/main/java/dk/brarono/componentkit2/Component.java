package dk.brarono.componentkit2;

/**
 * A unit of the app's logic. Its work runs in order, one piece at a time, on its own executor.
 */
public class Component {

    /**
     * Work that settles the promise that async hands back, by returning its result or by
     * completing the promise itself and returning null.
     */
    public interface Supplier<V, E, P> {
        Result<V, E> get(Promise<V, E, P> promise);
    }

    public final RecognizableExecutor executor;

    public Component() {
        executor = new QueuedSharedExecutor(getClass().getSimpleName());
    }

    public RecognizableExecutor getExecutor() {
        return executor;
    }

    /**
     * Queues work on this component's executor; a Performer is a Runnable too.
     */
    public void async(Runnable work) {
        executor.execute(work);
    }

    public <V, E, P> Promise<V, E, P> async(final Supplier<V, E, P> supplier) {
        final Promise<V, E, P> promise = new Promise<>();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Result<V, E> result = supplier.get(promise);
                if (result != null) {
                    promise.returnResult(result);
                }
            }
        });
        return promise;
    }

    public <V, E> Result<V, E> success(V value) {
        return Result.success(value);
    }

    public <V, E> Result<V, E> error(E error) {
        return Result.error(error);
    }

    public <V, E> Result<V, E> cancelled() {
        return Result.cancelled();
    }
}
