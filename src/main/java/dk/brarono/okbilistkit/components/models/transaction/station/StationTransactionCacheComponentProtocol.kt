package dk.brarono.okbilistkit.components.models.transaction.station

import dk.brarono.componentkit2.Promise

import torsaria.definitions.StationTransaction

/**
 * Perform the cache operations related to station transactions
 */
interface StationTransactionCacheComponentProtocol {

    /**
     * Clear the cache of a potential station transaction
     * Returns the success in a promise.
     */
    fun clearCache(): Promise<Unit, StationTransactionCacheError, Unit>

    /**
     * Persist a station transaction data in the cache.
     */
    fun persist(transaction: StationTransaction): Promise<Unit, StationTransactionCacheError, Unit>

    /**
     * Retrieve an Station transaction cache object that can be used to restore a transaction
     */
    fun transaction(): Promise<StationTransactionCache, StationTransactionCacheError, Unit>
}
