/*
 * Public surface of the stations component. It takes in station data, connector statuses and price
 * updates through the inherited subscriber protocols. It offers lookups that resolve with a value
 * or an error, and observe calls whose promises are notified with Result values.
 */
package dk.brarono.evchargingkit.models.stations

import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.evchargingkit.entities.EVChargingStation
import dk.brarono.evchargingkit.entities.EVIdentifier
import dk.brarono.evchargingkit.entities.errors.EVChargingStationsError
import dk.brarono.evchargingkit.models.connector_status.EVConnectorStatusSubscriber
import dk.brarono.evchargingkit.models.map.EVChargingStationsDataSubscriber

import app.util.date.ObserverKey

interface EVChargingStationsComponentProtocol : EVChargingStationsDataSubscriber, EVConnectorStatusSubscriber,
    EVChargingStationsPriceUpdateProtocol {

    fun chargingStations(): Promise<List<EVChargingStation>, Exception, Unit>

    fun chargingStations(chargingStationIds: List<EVIdentifier>): Promise<List<EVChargingStation>, EVChargingStationsError, Unit>

    fun observeChargingStations(observerKey: ObserverKey): Promise<Unit, Exception, Result<List<EVChargingStation>, EVChargingStationsError>>
    fun stopObservingChargingStation(observerKey: ObserverKey)
    fun chargingStation(chargingStationId: EVIdentifier): Promise<EVChargingStation, EVChargingStationsError, Unit>
    /**
     * okStationId is a separate integer id, which the implementation maps to an EVIdentifier.
     */
    fun chargingStation(okStationId: Int): Promise<EVChargingStation, EVChargingStationsError, Unit>
    /**
     * forceFetch defaults to false, so a station already in the cache is not requested again.
     */
    fun chargingStation(chargingStationId: EVIdentifier, observerKey: ObserverKey, forceFetch: Boolean = false): Promise<Unit, Exception, Result<EVChargingStation, EVChargingStationsError>>
}
