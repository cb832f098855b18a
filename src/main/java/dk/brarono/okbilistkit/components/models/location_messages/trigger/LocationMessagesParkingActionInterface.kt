/*
 * Callback contract the location-messages trigger reports to: toggling the parking filter's new
 * badge and presenting a parking-area-not-supported message.
 */
package dk.brarono.okbilistkit.components.models.location_messages.trigger

import dk.brarono.okbilistkit.entities.parking.parking_areas.ParkingAreaNotSupportedMessage

/// Perform actions related to parking
interface LocationMessagesParkingActionInterface {

    fun showParkingFilterNewBadge(show: Boolean)

    fun presentParkingAreaNotSupportedMessage(message: ParkingAreaNotSupportedMessage)

}
