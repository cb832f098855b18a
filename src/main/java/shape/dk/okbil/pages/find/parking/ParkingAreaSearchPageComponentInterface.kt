package shape.dk.okbil.pages.find.parking

import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol

/**
 * This component lets the user perform a search for a [ParkingAreaProtocol] by its [ParkingAreaProtocol.physicalId]
 **/
interface ParkingAreaSearchPageComponentInterface {
    /**
     * Initiates a search for [ParkingAreaProtocol] matching the given code
     *
     * @param code code to search for
     * @return [Promise] that resolves to the [ParkingAreaProtocol] found using the given code.
     */
    fun findArea(code: String): Promise<ParkingAreaProtocol, Throwable, Nothing>

    /**
     * Start a parking session at the given area.
     *
     * @param parkingArea [ParkingAreaProtocol] to start parking at
     */
    fun start(parkingArea: ParkingAreaProtocol)
}
