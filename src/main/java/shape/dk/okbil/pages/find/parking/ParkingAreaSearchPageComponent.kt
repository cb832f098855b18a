package shape.dk.okbil.pages.find.parking

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okbilistkit.components.pages.find.parking.ParkingPurchaseFlowCreatorComponentProtocol
import dk.brarono.parkingkit.components.areas.ParkingAreasComponentProtocol
import dk.brarono.parkingkit.components.areas.ParkingAreasLookupError
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol

/**
 * This component lets the user perform a search for a [ParkingAreaProtocol] by its [ParkingAreaProtocol.physicalId]
 **/
class ParkingAreaSearchPageComponent(
    val parkingAreasComponent: ParkingAreasComponentProtocol,
    private val parkingPurchaseFlowCreatorComponent: ParkingPurchaseFlowCreatorComponentProtocol,
) : Component(),
    ParkingAreaSearchPageComponentInterface {

    /**
     * Initiates a search for a [ParkingAreaProtocol] matching the given code
     *
     * The search is done by searching locally in the parking areas found in [parkingAreasComponent].
     *
     * @param code code to search for
     * @return [Promise] that resolves to the [ParkingAreaProtocol] found using the given code. If no
     * area is found the Promise errors with [ParkingAreasLookupError.notFound]. If the pre cached areas aren't loaded
     *  yet, or the code is empty, it will return the corresponding error from [ParkingAreasComponentProtocol.parkingAreas]
     */
    override fun findArea(code: String): Promise<ParkingAreaProtocol, Throwable, Nothing> {
        val call = Promise<ParkingAreaProtocol, Throwable, Nothing>()
        // The lookup blocks on waitForResult, so it runs off the caller's thread and the promise
        // is returned before it resolves.
        async {
            searchForArea(code, call)
        }
        return call
    }

    private fun searchForArea(code: String, response: Promise<ParkingAreaProtocol, Throwable, Nothing>) {
        val requestResponse = parkingAreasComponent.parkingAreas().waitForResult()

        // The area load is awaited before this check because an empty code resolves with the
        // load's own error rather than a lookup error.
        if (code.isEmpty()) {
            response.returnError(requestResponse.error)
            return
        }

        if (requestResponse.resultType == Result.ResultType.SUCCESS) {
            // Exact, case-sensitive match on physicalId; with duplicate ids the first area in list
            // order wins.
            val area = requestResponse.value.find { it.physicalId == code }
            if (area != null) {
                response.returnValue(area)
                return
            }
            // Areas loaded, but none has this id.
            response.returnError(ParkingAreasLookupError.notFound())
            return
        }

        // Loading the cached areas failed, so that error is passed on unchanged.
        response.returnError(requestResponse.error)
    }

    /**
     * Start a parking session at the given area.
     *
     * @param parkingArea [ParkingAreaProtocol] to start parking at
     */
    override fun start(parkingArea: ParkingAreaProtocol) {
        parkingPurchaseFlowCreatorComponent.startParking(parkingArea, null)
    }
}
