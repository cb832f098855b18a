package app.util.date

import dk.brarono.componentkit2.functions.Performer

/**
 * Work that a stream hands to its owner's executor. Kind 0 sends value to the stream's observers.
 */
class StreamEvent<K, E, T>(
    private val stream: ObservableStream<K, E, T>,
    private val value: T,
    private val kind: Int
) : Performer {

    override fun perform() {
        when (kind) {
            0 -> stream.emit(value)
        }
    }
}
