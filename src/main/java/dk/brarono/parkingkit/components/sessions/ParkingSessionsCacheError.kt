/*
 * Lists the ways the session cache can fail, as Exception subclasses that its promises carry.
 */
package dk.brarono.parkingkit.components.sessions

sealed class ParkingSessionsCacheError: Exception() {
    class cacheEmpty: ParkingSessionsCacheError()
    class serializationError: ParkingSessionsCacheError()
    class deserializationError: ParkingSessionsCacheError()
}
