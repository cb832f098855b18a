/*
 * Callbacks for parking-area loading: the map being ready, the loaded areas as an ArrayList, a
 * load error, or a request to route to a vehicle.
 */
package shape.dk.okbil.pages.find.state_machines

import dk.brarono.parkingkit.entities.VehicleLocationPoint
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol

import java.util.ArrayList

interface ReadyParkingInterface {

    fun mapLoadedAndReadyForDisplayingParkingAreas()

    fun showRouteTo(vehicleLocationPoint: VehicleLocationPoint)
    fun errorLoadingParkingAreas()
    fun readyWith(parkingAreas: ArrayList<ParkingAreaProtocol>)
}
