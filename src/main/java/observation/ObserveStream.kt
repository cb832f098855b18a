/*
 * Starts observing stream under key and returns the stream's own promise unchanged.
 */
package observation

import app.util.date.ObservableStream
import dk.brarono.componentkit2.Promise

fun <K, E, T> observeStream(stream: ObservableStream<K, E, T>, key: K): Promise<Unit, E, T> = stream.observe(key)
