/*
 * Pairs a chosen station product with a vehicle, which may be null.
 */
package torsaria.definitions

import torsaria.flowcomponents.Vehicle

data class StationProductSelection(
    val stationProduct: StationProduct,
    val selectedVehicle: Vehicle?
)
