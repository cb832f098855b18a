package dk.brarono.componentkit2;

/**
 * The outcome of a {@link Promise}: a value, an error, or a cancellation.
 */
public final class Result<V, E> {

    public enum ResultType {
        SUCCESS,
        ERROR,
        CANCELLED
    }

    private final ResultType resultType;
    private final V value;
    private final E error;

    private Result(ResultType resultType, V value, E error) {
        this.resultType = resultType;
        this.value = value;
        this.error = error;
    }

    public static <V, E> Result<V, E> success(V value) {
        return new Result<>(ResultType.SUCCESS, value, null);
    }

    public static <V, E> Result<V, E> error(E error) {
        return new Result<>(ResultType.ERROR, null, error);
    }

    public static <V, E> Result<V, E> cancelled() {
        return new Result<>(ResultType.CANCELLED, null, null);
    }

    public ResultType getResultType() {
        return resultType;
    }

    /**
     * Null unless the result is a success.
     */
    public V getValue() {
        return value;
    }

    /**
     * Null unless the result is an error.
     */
    public E getError() {
        return error;
    }

    /**
     * Runs the consumer with the value of a successful result; returns this result for chaining.
     */
    public Result<V, E> onValue(dk.brarono.componentkit2.functions.Consumer<V> consumer) {
        if (resultType == ResultType.SUCCESS) consumer.consume(value);
        return this;
    }

    /**
     * Runs the consumer with the error of a failed result; returns this result for chaining.
     */
    public Result<V, E> onError(dk.brarono.componentkit2.functions.Consumer<E> consumer) {
        if (resultType == ResultType.ERROR) consumer.consume(error);
        return this;
    }

    @Override
    public String toString() {
        switch (resultType) {
            case SUCCESS:
                return "Result.success(" + value + ")";
            case ERROR:
                return "Result.error(" + error + ")";
            default:
                return "Result.cancelled";
        }
    }
}
