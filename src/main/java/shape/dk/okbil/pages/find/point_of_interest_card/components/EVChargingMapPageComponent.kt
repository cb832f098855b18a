/*
 * Map-page access to EV charging data, with every call handed to the injected EV charging
 * component. Single-location lookups return that component's one-off promise. The locations list
 * comes from its shared locations stream, observed under the caller's key. Charging-station
 * results are likewise keyed by observer, and stopObservingChargingStation releases that key.
 */
package shape.dk.okbil.pages.find.point_of_interest_card.components

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.evchargingkit.entities.EVChargingFilter
import dk.brarono.evchargingkit.entities.EVChargingLocation
import dk.brarono.evchargingkit.entities.EVChargingStation
import dk.brarono.evchargingkit.entities.EVIdentifier
import dk.brarono.evchargingkit.entities.errors.EVChargingLocationsError
import dk.brarono.evchargingkit.entities.errors.EVChargingStationsError
import dk.brarono.evchargingkit.models.EVChargingComponentProtocol
import dk.brarono.evchargingkit.models.locations.EVChargingLocationsResult
import dk.brarono.okbilistkit.components.pages.find.map.EVChargingMapPageComponentProcol
import app.util.date.ObserverKey

class EVChargingMapPageComponent(private val evChargingComponent: EVChargingComponentProtocol) : Component(), EVChargingMapPageComponentProcol {
    override fun chargingLocation(id: EVIdentifier): Promise<EVChargingLocation, EVChargingLocationsError, Unit> = evChargingComponent.chargingLocation(id)
    /**
     * Each result arrives as a progress notification carrying a Result, either locations or a
     * locations error, rather than as promise completion.
     */
    override fun chargingLocations(filter: EVChargingFilter, observerKey: ObserverKey): Promise<Unit, Exception, Result<EVChargingLocationsResult, EVChargingLocationsError>> = evChargingComponent.chargingLocationsStream.observe(observerKey)
    /**
     * Only the location's id is passed on; the station subscription is tied to the given key until
     * it is stopped below.
     */
    override fun chargingStation(chargingLocation: EVChargingLocation, observerKey: ObserverKey): Promise<Unit, Exception, Result<EVChargingStation, EVChargingStationsError>> =
        evChargingComponent.chargingStation(chargingLocation.id, observerKey)
    override fun stopObservingChargingStation(observerKey: ObserverKey) {
        evChargingComponent.stopObservingChargingStation(observerKey)
    }
}
