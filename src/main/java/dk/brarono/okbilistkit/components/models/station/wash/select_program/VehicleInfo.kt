/*
 * Describes the vehicle shown for a wash. Limited carries only a registration number and Full a
 * whole Vehicle, and both accessors answer for either case, so callers need not branch.
 */
package dk.brarono.okbilistkit.components.models.station.wash.select_program

import dk.brarono.okdevicekit.entities.Vehicle

sealed class VehicleInfo {
    data class Limited(val registrationNumber: String) : VehicleInfo()
    data class Full(val vehicle: Vehicle) : VehicleInfo()

    fun registrationNumber(): String {
        return when(this) {
            is Limited -> registrationNumber
            is Full -> vehicle.registrationNumber
        }
    }

    fun vehicle(): Vehicle? {
        return when(this) {
            is Limited -> null
            is Full -> vehicle
        }
    }

    companion object {
        /**
         * Builds a Limited case with this literal text as its registration number.
         */
        fun vehicleWithoutVelteTec(): VehicleInfo = Limited("VehicleWithoutVelteTec")
    }
}
