package torsaria.paymentauthorization.garnolor.providers

import dk.brarono.componentkit2.Promise

/**
 * The vehicles that a business card may fuel, and the one suggested first.
 */
interface GarnoLorVehicleProviderInterface {
    fun vehicles(): Promise<List<GarnoLorVehicleProviderVehicle>, Exception, Unit>
    fun setSuggestedVehicle(vehicle: String?)
    fun suggestedVehicle(): Promise<GarnoLorVehicleProviderVehicle, Exception, Unit>
}
