/*
 * Unlike GPSState, available carries a Boolean gpsState, and unavailable carries nothing.
 */
package shape.dk.okbil.pages.find.state_machines

sealed class GPSStateAvailability {
    data class available(val gpsState: Boolean): GPSStateAvailability()
    object unavailable: GPSStateAvailability()
}
