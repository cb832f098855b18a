/*
 * Adapts the parking areas component to the invalidation protocol: when an area is reported
 * invalid, it asks the areas component to retry loading the areas and notify its observers.
 */
package dk.brarono.okbilistkit.components.models.parking

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.components.areas.ParkingAreasComponentProtocol
import torsaria.flowcomponents.ParkingAreasInvalidationComponentProtocol

internal class ParkingAreasInvalidationComponent(private val parkingAreasComponent: ParkingAreasComponentProtocol) :
        Component(), ParkingAreasInvalidationComponentProtocol {
    override fun reloadParkingAreasDueToInvalidArea() = parkingAreasComponent.retryParkingAreasAndNotifyObservers()
}
