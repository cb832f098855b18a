package dk.brarono.okbilistkit.components.pages.find.parking.info_card

import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol
import app.actions2.GeoPoint
import app.util.date.ObserverKey

/**
 * Observation sessions are keyed by ObserverKey. Stopping with the key passed to
 * observeParkingPinState ends updates for that session only.
 */
interface ParkingInfoCardPageComponentProtocol {
    /**
     * Starts parking at a parking area selected by the user.
     *
     * @param parkingArea A parking area in which to start parking.
     * @param vehicleLocation Location from which to start parking (i.e. the location of the car).
     */
    fun startParking(parkingArea: ParkingAreaProtocol, vehicleLocation: GeoPoint)

    /**
     * Starts observe parking pin state.
     *
     * @param observerKey Caller unique identifier for this observe session.
     */
    fun observeParkingPinState(observerKey: ObserverKey): Promise<Unit, Exception, ParkingInfoCardState>

    /**
     * Stops observing parking pin state.
     *
     * @param observerKey Caller unique identifier for this observe session.
     */
    fun stopObserveParkingPinState(observerKey: ObserverKey)
}
