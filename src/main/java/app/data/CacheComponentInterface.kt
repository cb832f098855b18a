package app.data

import dk.brarono.cachekit.Data
import dk.brarono.componentkit2.Promise
import java.io.IOException

/**
 * A key-value store of serialized Data: persist and deleteData answer whether the store changed.
 */
interface CacheComponentInterface {
    fun persist(data: Data, key: String): Promise<Boolean, IOException, Nothing?>
    fun retrieveData(key: String): Promise<Data, IOException, Nothing?>
    fun deleteData(key: String): Promise<Boolean, IOException, Nothing?>
}
