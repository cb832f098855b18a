package dk.brarono.evchargingkit.models.locations

import dk.brarono.componentkit2.Promise
import dk.brarono.evchargingkit.entities.EVChargingLocationsResponse
import dk.brarono.evchargingkit.entities.errors.EVChargingLocationsRequestError

/**
 * Model for requesting charging locations
 */
interface EVChargingLocationsRequestProtocol {

    /**
     * Requests charging locations
     *
     * @param [etag] optional etag
     *
     * @return A promise to either result in an error or a response with the charging locations
     */
    fun chargingLocations(etag: String?): Promise<EVChargingLocationsResponse, EVChargingLocationsRequestError, Unit>

}
