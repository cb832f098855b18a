package torsaria.paymentauthorization.garnolor.providers

import dk.brarono.componentkit2.Promise

/**
 * A screen where the user picks one of the card's vehicles.
 */
interface GarnoLorVehicleSelectionProviderInterface {
    fun vehicle(vehicles: List<GarnoLorVehicleProviderVehicle>, suggestedVehicle: GarnoLorVehicleProviderVehicle?): Promise<GarnoLorVehicleProviderVehicle, Exception, Unit>
    fun vehicle(vehicle: GarnoLorVehicleProviderVehicle, isDemo: Boolean)
    fun resetVehicleSelection()
}
