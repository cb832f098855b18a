package streams

import app.util.date.ObservableStream
import dk.brarono.componentkit2.functions.Performer

/**
 * A stream that always holds a value: it starts with defaultValue.
 */
class ValueStream<K, E, T>(performer: (Performer) -> Unit, val defaultValue: T) : ObservableStream<K, E, T>(performer) {

    init {
        emit(defaultValue)
    }

    val latestValue: T? get() = current()

    // The owner's executor and the observer calls, under the names this stream's callers use.
    val handler: (Performer) -> Unit get() = performer

    fun on(key: K) = observe(key)

    fun observeValue(key: K) = observe(key)

    fun cancelObserver(key: K) = stopObserving(key)
}
