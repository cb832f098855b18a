package dk.brarono.componentkit2.functions;

/**
 * Turns one value into another.
 */
public interface Transformer<T, R> {
    R transform(T value);
}
