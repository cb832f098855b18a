package dk.brarono.okbilistkit.components.models.vehicles

import dk.brarono.componentkit2.Promise
import torsaria.paymentauthorization.garnolor.providers.GarnoLorVehicleProviderVehicle

/**
 * The vehicles the user can pick for a purchase, and the one suggested.
 */
interface SharedVehicleListComponentInterface {
    fun pullVehicles()
    fun vehicles() : Promise<List<GarnoLorVehicleProviderVehicle>, Exception, Unit>
    fun setSuggestedVehicle(vehicle: String?)
    fun suggestedVehicle() : Promise<GarnoLorVehicleProviderVehicle, Exception, Unit>
}
