/*
 * Error for vehicle lookups; its only case is that no vehicle is selected.
 */
package torsaria.flowcomponents

sealed class VehicleProviderError : Exception() {
    object vehicleNotSelected : VehicleProviderError()
}
