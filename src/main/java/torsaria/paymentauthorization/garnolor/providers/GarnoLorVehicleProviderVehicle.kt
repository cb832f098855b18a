package torsaria.paymentauthorization.garnolor.providers

/**
 * A vehicle that an ØK business card may fuel, and whether the odometer value must be given with it.
 */
data class GarnoLorVehicleProviderVehicle(
    val name: String,
    val requiresOdometer: Boolean
)
