/*
 * The single failure type for preferred-vehicle lookups, thrown as an IOException.
 */
package dk.brarono.okbilistkit.components.models.vehicles

import java.io.IOException

sealed class PreferredVehicleError : IOException() {
    class preferredVehicleError : PreferredVehicleError()
}
