/*
 * Asks for the selected parking area and returns it through a callback.
 */
package shape.dk.okbil.pages.find.parking.info_card

import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol

interface ParkingInfoCardStartParkingDelegate {

    fun selectedParkingArea(callback: (ParkingAreaProtocol) -> Unit)

}
