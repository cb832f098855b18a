package app.data

import dk.brarono.cachekit.Data
import dk.brarono.componentkit2.Promise

/**
 * Turns values into cache Data and back.
 */
interface LocationMessagesStore {
    fun <T> serialize(value: T): Promise<Data, Exception, Nothing?>
    fun <T> deserialize(data: Data, type: Class<T>): Promise<T, Exception, Nothing?>
}
