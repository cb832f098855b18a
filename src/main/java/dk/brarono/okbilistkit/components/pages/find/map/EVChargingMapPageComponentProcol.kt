/*
 * Declares the lookups a charging map page needs. chargingStation and chargingLocations tie a
 * subscription to an ObserverKey and carry Result values in the promise's third type parameter,
 * while its success type is Unit. chargingLocation resolves once by id, with the location or an
 * EVChargingLocationsError.
 */
package dk.brarono.okbilistkit.components.pages.find.map

import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.evchargingkit.entities.EVChargingFilter
import dk.brarono.evchargingkit.entities.EVChargingLocation
import dk.brarono.evchargingkit.entities.EVChargingStation
import dk.brarono.evchargingkit.entities.EVIdentifier
import dk.brarono.evchargingkit.entities.errors.EVChargingLocationsError
import dk.brarono.evchargingkit.entities.errors.EVChargingStationsError
import dk.brarono.evchargingkit.models.locations.EVChargingLocationsResult

import app.util.date.ObserverKey

interface EVChargingMapPageComponentProcol {

    /**
     * Takes the key that was passed to chargingStation.
     */
    fun stopObservingChargingStation(observerKey: ObserverKey)

    fun chargingStation(
        chargingLocation: EVChargingLocation,
        observerKey: ObserverKey
    ): Promise<Unit, Exception, Result<EVChargingStation, EVChargingStationsError>>

    fun chargingLocation(id: EVIdentifier): Promise<EVChargingLocation, EVChargingLocationsError, Unit>

    fun chargingLocations(filter: EVChargingFilter, observerKey: ObserverKey): Promise<Unit, Exception, Result<EVChargingLocationsResult, EVChargingLocationsError>>

}
