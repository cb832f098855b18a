/*
 * Internal contract that supplies the vehicle's current location point through a promise.
 */
package torsaria.flowcomponents

import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.entities.VehicleLocationPoint

internal interface VehicleLocationProvider {
    fun location(): Promise<VehicleLocationPoint, Exception, Unit>
}
