package vehiclename

import dk.brarono.okdevicekit.entities.Vehicle

/**
 * The title a vehicle is shown under: its brand and model, or null when it has neither.
 */
object VehicleTitleFormatter {
    @JvmStatic
    fun brandAndModel(vehicle: Vehicle, brand: String? = vehicle.brand, model: String? = vehicle.model): String? =
        listOfNotNull(brand, model).filter { it.isNotBlank() }.joinToString(" ").ifEmpty { null }
}
