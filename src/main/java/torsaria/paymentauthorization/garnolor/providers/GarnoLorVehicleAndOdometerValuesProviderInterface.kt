package torsaria.paymentauthorization.garnolor.providers

import dk.brarono.componentkit2.Promise

/**
 * A screen where the user types the vehicle, the odometer value, or both.
 */
interface GarnoLorVehicleAndOdometerValuesProviderInterface {
    fun vehicle(suggestedVehicle: GarnoLorVehicleProviderVehicle?): Promise<String, Exception, Unit>
    fun odometer(): Promise<Int, Exception, Unit>
    fun odometer(vehicle: GarnoLorVehicleProviderVehicle): Promise<Int, Exception, Unit>
    fun vehicleAndOdometer(suggestedVehicle: GarnoLorVehicleProviderVehicle?): Promise<Pair<String, Int>, Exception, Unit>
    fun resetVehicleAndOdometer()
    fun vehicleAndOdometerValuesReceived()
}
