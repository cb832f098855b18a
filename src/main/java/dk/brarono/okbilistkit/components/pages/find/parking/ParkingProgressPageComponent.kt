/*
 * Supplies the parking progress page with a vehicle lookup by registration number and a
 * parking-area lookup by id. Both return the underlying component's promise directly, without
 * going through async or waitForResult as the product-selection page's vehicleWith does.
 */
package dk.brarono.okbilistkit.components.pages.find.parking

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.vehicles.VehiclesComponentInterface
import dk.brarono.okbilistkit.components.models.vehicles.VehiclesLookupError
import dk.brarono.okdevicekit.entities.Vehicle
import dk.brarono.parkingkit.components.areas.ParkingAreasComponentProtocol
import dk.brarono.parkingkit.components.areas.ParkingAreasLookupError
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol

class ParkingProgressPageComponent(
    private val parkingAreasComponent: ParkingAreasComponentProtocol,
    private val vehiclesComponent: VehiclesComponentInterface
) : Component(), ParkingProgressPageComponentProtocol {

    override fun vehicleWith(registrationNumber: String): Promise<Vehicle, VehiclesLookupError, Unit> {
        return vehiclesComponent.vehicleWith(registrationNumber)
    }

    /**
     * Exposed as parkingAreaWith, though it calls parkingAreaWithId on the areas component.
     */
    override fun parkingAreaWith(id: String): Promise<ParkingAreaProtocol, ParkingAreasLookupError, Unit> {
        return parkingAreasComponent.parkingAreaWithId(id)
    }
}
