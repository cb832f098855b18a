package dk.brarono.okbilistkit.components.models.transaction.station

/**
 * The cases are singleton objects, so they can be compared with `==` or matched exhaustively in
 * `when`.
 */
sealed class StationTransactionCacheError : Exception() {
    /**
     * The requested cache object is empty (no value exists in the cache)
     */
    object cacheEmpty : StationTransactionCacheError()

    /**
     * There was a problem serializing the object into a Data object
     */
    object serializationError : StationTransactionCacheError()

    /**
     * There was a problem deserializing the object into a StationTransactionCacheObject object
     */
    object deserializationError : StationTransactionCacheError()
}
