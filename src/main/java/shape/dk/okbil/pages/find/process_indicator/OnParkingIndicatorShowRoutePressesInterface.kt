/*
 * Callback receiving a VehicleLocationPoint; the container forwards parking indicator clicks
 * through it.
 */
package shape.dk.okbil.pages.find.process_indicator

import dk.brarono.parkingkit.entities.VehicleLocationPoint

interface OnParkingIndicatorShowRoutePressesInterface {
    fun onClick(vehicleLocationPoint: VehicleLocationPoint)
}
