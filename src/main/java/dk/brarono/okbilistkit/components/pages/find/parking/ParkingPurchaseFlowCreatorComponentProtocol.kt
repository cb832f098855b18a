/*
 * Declares calls to start parking in an area, with an optional location, and to show or extend a
 * session by its id.
 */
package dk.brarono.okbilistkit.components.pages.find.parking

import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol
import app.actions2.GeoPoint

interface ParkingPurchaseFlowCreatorComponentProtocol {
    fun startParking(parkingArea: ParkingAreaProtocol, location: GeoPoint?)

    fun showParkingSession(sessionId: String)

    fun extendParkingSession(sessionId: String)
}
