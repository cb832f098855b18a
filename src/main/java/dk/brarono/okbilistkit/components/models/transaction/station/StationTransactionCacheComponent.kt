/*
 * Keeps the in-progress station transaction under the one key given by cacheKeyProvider. persist
 * wraps the transaction in StationTransactionCache, serializes its cache object and writes the
 * bytes. transaction reads them back and deserializes them, and clearCache deletes them. Each
 * method runs inside the Component's async block and blocks on the inner promises with
 * waitForResult, so its steps run strictly in order.
 */
package dk.brarono.okbilistkit.components.models.transaction.station

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise

import app.data.CacheComponentInterface
import app.data.LocationMessagesStore

import serialization.ObjectDeserializer

import torsaria.definitions.StationTransaction

internal class StationTransactionCacheComponent(
    private val cacheComponent: CacheComponentInterface,
    private val serializationComponent: LocationMessagesStore,
    private val cacheKeyProvider: StationTransactionCacheKeyProviderProtocol
) :
    Component(), StationTransactionCacheComponentProtocol {

    /**
     * Fails with cacheEmpty when no stored value comes back and with deserializationError when the
     * deserializer returns null. Otherwise it rebuilds the transaction from the cache object.
     */
    override fun transaction(): Promise<StationTransactionCache, StationTransactionCacheError, Unit> {
        return async<StationTransactionCache, StationTransactionCacheError, Unit> { _ ->
            val data = cacheComponent.retrieveData(cacheKeyProvider.stationTransactionCacheKey())
                .waitForResult().value
                ?: return@async error(StationTransactionCacheError.cacheEmpty)
            val cacheObject = ObjectDeserializer.deserialize(
                serializationComponent,
                data,
                StationTransactionCacheObject::class.java
            ) ?: return@async error(StationTransactionCacheError.deserializationError)
            return@async success(cacheObject.stationTransaction())
        }
    }

    /**
     * The delete result is awaited but not inspected, so the promise resolves with success
     * whatever the delete outcome.
     */
    override fun clearCache(): Promise<Unit, StationTransactionCacheError, Unit> {
        return async<Unit, StationTransactionCacheError, Unit> { _ ->
            cacheComponent.deleteData(cacheKeyProvider.stationTransactionCacheKey()).waitForResult()
            return@async success(Unit)
        }
    }

    override fun persist(transaction: StationTransaction): Promise<Unit, StationTransactionCacheError, Unit> {
        return async<Unit, StationTransactionCacheError, Unit> { _ ->
            val stationTransactionCache =
                StationTransactionCache(stationTransaction = transaction)
            // A null serialization result stops here with serializationError, and nothing is
            // written.
            val data =
                serializationComponent.serialize(stationTransactionCache.stationTransactionCache)
                    .waitForResult().value ?: return@async error(StationTransactionCacheError.serializationError)
            // A failed write is also reported as serializationError, so callers cannot tell a
            // write failure from a serialization failure.
            return@async cacheComponent.persist(
                data,
                cacheKeyProvider.stationTransactionCacheKey()
            ).waitForResult().let {
                if (it.error != null) {
                    return@let error(StationTransactionCacheError.serializationError)
                } else {
                    return@let success(Unit)
                }
            }
        }
    }
}
