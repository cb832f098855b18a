package dk.brarono.componentkit2.functions;

/**
 * Receives one value.
 */
public interface Consumer<T> {
    void consume(T value);
}
