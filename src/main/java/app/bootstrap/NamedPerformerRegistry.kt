/*
 * Pairs subscribers and payloads by name through one shared stream per name, so a resolve and a
 * later dispatch with the same name meet on the same stream. dispatch wraps each payload in an
 * event and hands it straight to that stream's executor.
 */
package app.bootstrap

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import app.util.date.ObservableStream
import app.util.date.ObserverKey
import app.util.date.StreamEvent

internal object NamedPerformerRegistry: Component() {

    val registry = HashMap<String, ObservableStream<ObserverKey, Exception, String>>()

    // Streams are created lazily, one per name, and run their work through this component's async.
    fun resolve(forName: String, key: ObserverKey): Promise<Unit, Exception, String> {
        val streams = registry
        val stream = streams.get(forName)
        if (stream == null) {
            // A subscriber that comes first still gets a stream, and later dispatches for that
            // name reach it.
            val newStream = ObservableStream<ObserverKey, Exception, String>(::async)
            streams.put(forName, newStream)
            return newStream.subscribe(key)
        } else {
            return stream.subscribe(key)
        }
    }

    fun dispatch(forName: String, payload: String) {
        val streams = registry
        val stream = streams.get(forName)
        if (stream == null) {
            val newStream = ObservableStream<ObserverKey, Exception, String>(::async)
            streams.put(forName, newStream)
            // Dispatching to a name that has no subscriber yet still creates that name's stream
            // and keeps it.
            newStream.executor.invoke(StreamEvent(newStream, payload, 0))
        } else {
            stream.executor.invoke(StreamEvent(stream, payload, 0))
        }
    }

}
