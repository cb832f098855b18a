/*
 * Its methods repeat, with the same signatures, those of GarnoLorVehicleSelectionProviderInterface
 * and GarnoLorVehicleAndOdometerValuesProviderInterface together, so one object can serve both
 * screens.
 */
package torsaria.paymentauthorization.garnolor.providers

import dk.brarono.componentkit2.Promise

/**
 * Asks the user for the vehicle and odometer value that an ØK business card payment needs.
 */
interface GarnoLorVehicleInformationProviderInterface {
    fun odometer(vehicle: GarnoLorVehicleProviderVehicle): Promise<Int, Exception, Unit>
    fun odometer(): Promise<Int, Exception, Unit>
    /**
     * Resolves with one of vehicles; suggestedVehicle is null when there is nothing to suggest.
     */
    fun vehicle(vehicles: List<GarnoLorVehicleProviderVehicle>, suggestedVehicle: GarnoLorVehicleProviderVehicle?): Promise<GarnoLorVehicleProviderVehicle, Exception, Unit>
    fun vehicle(vehicle: GarnoLorVehicleProviderVehicle, isDemo: Boolean)
    /**
     * This overload resolves with the typed vehicle text as a String, not with a
     * GarnoLorVehicleProviderVehicle.
     */
    fun vehicle(suggestedVehicle: GarnoLorVehicleProviderVehicle?): Promise<String, Exception, Unit>
    fun vehicleAndOdometer(suggestedVehicle: GarnoLorVehicleProviderVehicle?): Promise<Pair<String, Int>, Exception, Unit>
    fun resetVehicleAndOdometer()
    fun resetVehicleSelection()
    fun vehicleAndOdometerValuesReceived()
}
