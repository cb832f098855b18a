/*
 * Declares the public contract of the charging facade: three observable streams plus
 * promise-returning queries and fire-and-forget commands covering locations, stations, map
 * visibility, the feature flag, station lookup and sessions. updatePrice comes from the inherited
 * price-update protocol. Several names are overloaded by parameter list, and the overloads differ
 * in error type. For example, chargingStations() fails with a plain Exception, while the list
 * version fails with EVChargingStationsError.
 */
package dk.brarono.evchargingkit.models

import app.util.date.ObservableStream
import app.util.date.ObserverKey
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.evchargingkit.entities.EVChargingLocation
import dk.brarono.evchargingkit.entities.EVChargingMapBoundingBox
import dk.brarono.evchargingkit.entities.EVChargingSession
import dk.brarono.evchargingkit.entities.EVChargingStation
import dk.brarono.evchargingkit.entities.EVChargingStationIdLookupResult
import dk.brarono.evchargingkit.entities.EVIdentifier
import dk.brarono.evchargingkit.entities.errors.EVChargingLocationsError
import dk.brarono.evchargingkit.entities.errors.EVChargingSessionError
import dk.brarono.evchargingkit.entities.errors.EVChargingStationsError
import dk.brarono.evchargingkit.models.locations.EVChargingLocationsResult
import dk.brarono.evchargingkit.models.stations.EVChargingStationIdLookUpRequestError
import dk.brarono.evchargingkit.models.stations.EVChargingStationsPriceUpdateProtocol

interface EVChargingComponentProtocol : EVChargingStationsPriceUpdateProtocol {
    /**
     * A stream's first type argument is the observer key. Its last is the value pushed to
     * observers, so location and session results carry their own error type inside a Result.
     */
    val chargingLocationsStream: ObservableStream<ObserverKey, Exception, Result<EVChargingLocationsResult, EVChargingLocationsError>>
    val isFeatureEnabledStream: ObservableStream<ObserverKey, Exception, Boolean>
    val activeSessionStream: ObservableStream<ObserverKey, Exception, Result<EVChargingSession, EVChargingSessionError>>

    fun activeSession(chargingLocationId: EVIdentifier): Promise<EVChargingSession, EVChargingSessionError, Unit>
    fun chargingLocation(id: EVIdentifier): Promise<EVChargingLocation, EVChargingLocationsError, Unit>
    fun chargingLocations(ids: List<EVIdentifier>): Promise<List<EVChargingLocation>, EVChargingLocationsError, Unit>
    /**
     * forceFetch defaults to false. Only the interface can declare that default, and calls through
     * the implementing class use it too.
     */
    fun chargingStation(chargingStationId: EVIdentifier, observerKey: ObserverKey, forceFetch: Boolean = false): Promise<Unit, Exception, Result<EVChargingStation, EVChargingStationsError>>
    fun chargingStationLookup(connectorUnitId: String): Promise<EVChargingStationIdLookupResult, EVChargingStationIdLookUpRequestError, Unit>
    fun chargingStations(): Promise<List<EVChargingStation>, Exception, Unit>
    fun chargingStations(chargingStationIds: List<EVIdentifier>): Promise<List<EVChargingStation>, EVChargingStationsError, Unit>
    /**
     * This takes no arguments and returns nothing. Callers are not told when the refresh it starts
     * has finished.
     */
    fun invalidate()
    fun isFeatureEnabled(): Promise<Boolean, Exception, Unit>
    fun mapVisibilityInvalidated()
    /**
     * Implementations may adjust the box before using it. EVChargingComponent pads it first.
     */
    fun mapVisibilityUpdated(boundingBox: EVChargingMapBoundingBox)
    fun refreshChargingLocations()
    fun registerInterestIn(chargingLocationId: EVIdentifier)
    fun stopObservingChargingStation(observerKey: ObserverKey)
    fun activeSession(): Promise<EVChargingSession, EVChargingSessionError, Unit>
    fun chargingStation(okStationId: Int): Promise<EVChargingStation, EVChargingStationsError, Unit>
    /**
     * The parameter is named chargingLocationId here but chargingStationId in EVChargingComponent.
     * Calls that use named arguments must use the name of the static type they call through.
     */
    fun chargingStation(chargingLocationId: EVIdentifier): Promise<EVChargingStation, EVChargingStationsError, Unit>
}
