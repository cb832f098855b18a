/*
 * Maps integer power-type codes to a sealed set of fuel kinds, each carrying the string resource
 * used as its label.
 */
package app.cardstate

import dk.brarono.okarrivalkit.R

sealed class VehiclePowerType(code: Int, val labelResId: Int) {


    class Unrecognised : VehiclePowerType(-1, R.string.VEHICLE_POWER_TYPE_UNKNOWN)
    class Unknown : VehiclePowerType(0, R.string.VEHICLE_POWER_TYPE_UNKNOWN)
    class Petrol : VehiclePowerType(1, R.string.VEHICLE_POWER_TYPE_BENZIN)
    class Diesel : VehiclePowerType(2, R.string.VEHICLE_POWER_TYPE_DIESEL)
    class Electric : VehiclePowerType(3, R.string.VEHICLE_POWER_TYPE_ELECTRIC)
    class Gas : VehiclePowerType(4, R.string.VEHICLE_POWER_TYPE_GAS)
    class Hydrogen : VehiclePowerType(5, R.string.VEHICLE_POWER_TYPE_HYDRO)


    companion object {
        /**
         * Each call builds a new instance, so compare results by type; code -1 and any value
         * outside 0..5 (for example 9) both give Unrecognised, which shares Unknown's label.
         */
        fun fromCode(code: Int): VehiclePowerType = when (code) {
            -1 -> Unrecognised()
            0 -> Unknown()
            1 -> Petrol()
            2 -> Diesel()
            3 -> Electric()
            4 -> Gas()
            5 -> Hydrogen()
            else -> Unrecognised()
        }
    }
}
