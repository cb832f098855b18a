/*
 * Converts values to and from cache Data; both directions run asynchronously and can reject with
 * an IOException.
 */
package app.data

import dk.brarono.cachekit.Data
import dk.brarono.componentkit2.Promise

import java.io.IOException

interface DataSerializer<Value> {

    open fun serialize(value: Value): Promise<Data, IOException, Void>

    open fun deserialize(data: Data): Promise<Value, IOException, Void>
}
