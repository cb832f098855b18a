/*
 * Failure kinds for the station search history cache, each an Exception subclass carrying no data.
 */
package dk.brarono.okbilistkit.components.models.station.search

sealed class StationSearchHistoryCacheError : Exception() {
    class cacheEmpty : StationSearchHistoryCacheError()
    class serializationError : StationSearchHistoryCacheError()
    class deserializationError : StationSearchHistoryCacheError()
}
