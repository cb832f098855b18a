/*
 * observeVehicle carries vehicles in the promise's update type, while vehicle returns the current
 * one or fails with VehicleProviderError.
 */
package torsaria.flowcomponents

import dk.brarono.componentkit2.Promise

interface VehicleProviderProtocol {
    fun observeVehicle(): Promise<Unit, Exception, Vehicle>

    fun vehicle(): Promise<Vehicle, VehicleProviderError, Unit>
}
