/*
 * Failure kinds for the places search history store, each usable as a promise's error value.
 */
package dk.brarono.okbilistkit.components.models.parking.search

public sealed class PlacesSearchHistoryCacheError : Exception() {
    class cacheEmpty() : PlacesSearchHistoryCacheError()
    class serializationError() : PlacesSearchHistoryCacheError()
    class deserializationError() : PlacesSearchHistoryCacheError()
}
