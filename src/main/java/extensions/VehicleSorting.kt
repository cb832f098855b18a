package extensions

import dk.brarono.okdevicekit.entities.Vehicle

/**
 * The vehicles in the order the lists show them: by brand, then by model, ignoring case;
 * a vehicle without a brand or model comes after those that have one.
 */
fun List<Vehicle>.sortByVehicleBrandModelName(): List<Vehicle> =
    sortedWith(
        compareBy<Vehicle, String?>(nullsLast(String.CASE_INSENSITIVE_ORDER)) { it.brand }
            .thenBy(nullsLast(String.CASE_INSENSITIVE_ORDER)) { it.model }
    )
