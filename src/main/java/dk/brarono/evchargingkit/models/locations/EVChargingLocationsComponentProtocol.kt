package dk.brarono.evchargingkit.models.locations

import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.evchargingkit.entities.EVChargingLocation
import dk.brarono.evchargingkit.entities.EVIdentifier
import dk.brarono.evchargingkit.entities.errors.EVChargingLocationsError

import app.util.date.ObservableStream
import app.util.date.ObserverKey

/**
 * Model for retrieving and updating charging locations.
 */
interface EVChargingLocationsComponentProtocol {

    /**
     * Observe new changes to charging locations
     *
     * @return A stream that produce the newest charging locations
     */
    val stream: ObservableStream<ObserverKey, Exception, Result<EVChargingLocationsResult, EVChargingLocationsError>>

    /**
     * Refresh charging locations
     */
    fun refreshChargingLocations()

    /**
     * Returns the current list of cached charging locations
     *
     * @return A promise to result in the list of cached charging locations
     */
    fun chargingLocations(): Promise<List<EVChargingLocation>, Exception, Unit>

    /**
     * Retrieve a [EVChargingLocation] associated with an [EVIdentifier].
     *
     * @param [id] The identifier to retrieve charging location by
     *
     * @return A promise to result in a charging location or an error if it could not be found or something went wrong
     * fetching it
     */
    fun chargingLocation(id: EVIdentifier): Promise<EVChargingLocation, EVChargingLocationsError, Unit>

    /**
     * Retrieve the list of [EVChargingLocation]s for the given identifiers.
     *
     * @param [ids] The list of identifiers that should map to charging locations
     *
     * @return A promise to either result in an error or list of charging locations where each [EVChargingLocation]
     * in the list correct maps to an [EVIdentifier] given in [ids].
     */
    fun chargingLocations(ids: List<EVIdentifier>): Promise<List<EVChargingLocation>, EVChargingLocationsError, Unit>

}
