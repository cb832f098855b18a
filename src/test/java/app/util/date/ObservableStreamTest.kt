/*
 * Exercises ObservableStream with a performer that runs each event at once and a direct executor,
 * so every notification has landed before the next line runs and the lists can be compared without
 * waiting. The tests cover replay of the current value to new observers, removal by key, the
 * first-value promise and the first-observer listener.
 */
package app.util.date

import dk.brarono.componentkit2.functions.Consumer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.Executor

class ObservableStreamTest {

    private val direct = Executor { it.run() }

    @Test
    fun observersGetCurrentAndNewValuesUntilTheirKeyIsRemoved() {
        val stream = ObservableStream<ObserverKey, Exception, Int> { it.perform() }
        val firstKey = ObserverKey()
        val secondKey = ObserverKey()
        val first = mutableListOf<Int>()
        val second = mutableListOf<Int>()

        // Emitted before anyone observes; both observers still get 1, because observing hands over
        // the current value.
        stream.emit(1)
        stream.observe(firstKey).onNotification(direct, Consumer { first.add(it) })
        stream.observe(secondKey).onNotification(direct, Consumer { second.add(it) })
        // Feeds value 2 through the stream's performer as a StreamEvent; both observers receive
        // it.
        stream.performer(StreamEvent(stream, 2, 0))
        // From here firstKey's observer misses 3 while secondKey's gets it, and current() reports
        // the last value.
        stream.stopObserving(firstKey)
        stream.update(3)

        assertEquals(listOf(1, 2), first)
        assertEquals(listOf(1, 2, 3), second)
        assertEquals(3, stream.current())
    }

    @Test
    fun promiseWaitsForTheFirstValueAndFirstObserverListenerFires() {
        val stream = ObservableStream<ObserverKey, Exception, String> { it.perform() }
        val changes = mutableListOf<Int>()
        // Records the observer count when the listener fires; the expected [1] shows it fired
        // once, as the first of two observers was added, and not again on removal.
        stream.onFirstObserverAdded { changes.add(stream.observers.size) }
        // Taken before any value exists, so it stays pending until "ready" is emitted.
        val pending = stream.promise()
        val key = ObserverKey()

        stream.observe(key)
        stream.observe(ObserverKey())
        stream.emit("ready")
        stream.removeObserver(key)

        assertEquals("ready", pending.waitForResult().value)
        assertEquals("ready", stream.latestValue().waitForResult().value)
        assertEquals(listOf(1), changes)
    }
}
