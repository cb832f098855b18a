/*
 * Failure reasons from the parking-area cache: nothing stored, or data that could not be
 * serialized or deserialized.
 */
package dk.brarono.parkingkit.components.areas

sealed class ParkingAreasCacheError : Exception() {

    class cacheEmpty : ParkingAreasCacheError()
    class serializationError : ParkingAreasCacheError()
    class deserializationError : ParkingAreasCacheError()

}
