/*
 * Maps integer vehicle-type codes to a sealed set of vehicle kinds, each bundling a label string
 * and three drawables: a list icon, a general icon and a payment icon. fromCode turns a stored
 * code into one of these kinds, and callers then read the drawables from it.
 */
package app.cardstate

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import dk.brarono.okarrivalkit.R

sealed class VehicleType(
    code: Int,
    @StringRes
    labelResId: Int,
    @DrawableRes
    val listIconResId: Int,
    @DrawableRes
    val iconResId: Int,
    @DrawableRes
    val paymentIconResId: Int
) {


    /**
     * Unrecognised and Unknown reuse the car drawables, so a code that matches no kind still gets
     * a car icon.
     */
    class Unrecognised : VehicleType(
        -1,
        R.string.VEHICLE_TYPE_UNKNOWN,
        R.drawable.drawable_koretoj_liste_personbil,
        R.drawable.icon_payment_vehicle_car,
        R.drawable.icon_payment_vehicle_car,
    )
    class Unknown : VehicleType(
        0,
        R.string.VEHICLE_TYPE_UNKNOWN,
        R.drawable.drawable_koretoj_liste_personbil,
        R.drawable.icon_payment_vehicle_car,
        R.drawable.icon_payment_vehicle_car,
    )
    class Car : VehicleType(
        1,
        R.string.VEHICLE_TYPE_CAR,
        R.drawable.drawable_koretoj_liste_personbil,
        R.drawable.icon_payment_vehicle_car,
        R.drawable.icon_payment_vehicle_car,
    )
    class Van : VehicleType(
        3,
        R.string.VEHICLE_TYPE_VAN,
        R.drawable.drawable_koretoj_liste_transporter,
        R.drawable.icon_payment_vehicle_van,
        R.drawable.icon_payment_vehicle_van,
    )
    /**
     * Truck is labelled with the VEHICLE_TYPE_SEMI string.
     */
    class Truck : VehicleType(
        4,
        R.string.VEHICLE_TYPE_SEMI,
        R.drawable.drawable_koretoj_liste_truck,
        R.drawable.icon_payment_vehicle_truck,
        R.drawable.icon_payment_vehicle_truck,
    )
    class Motorcycle : VehicleType(
        7,
        R.string.VEHICLE_TYPE_MOTORCYCLE,
        R.drawable.drawable_koretoj_liste_motorcycle,
        R.drawable.icon_payment_vehicle_motorcycle,
        R.drawable.icon_payment_vehicle_motorcycle,
    )


    companion object {
        /**
         * The codes are not contiguous: 2, 5 and 6 have no case, so fromCode(5) returns
         * Unrecognised, as do negative values below -1 and anything above 7. Each call returns a
         * new instance. Every kind passes the same drawable for iconResId and paymentIconResId.
         */
        fun fromCode(code: Int): VehicleType = when (code) {
            -1 -> Unrecognised()
            0 -> Unknown()
            1 -> Car()
            3 -> Van()
            4 -> Truck()
            7 -> Motorcycle()
            else -> Unrecognised()
        }
    }
}
