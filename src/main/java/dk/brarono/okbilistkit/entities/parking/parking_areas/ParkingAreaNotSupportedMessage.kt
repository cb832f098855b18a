/*
 * Pairs a title with body text for an unsupported parking-area message.
 */
package dk.brarono.okbilistkit.entities.parking.parking_areas

data class ParkingAreaNotSupportedMessage(val title: String, val body: String)
