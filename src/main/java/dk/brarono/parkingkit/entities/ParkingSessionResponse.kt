/*
 * Holds a parking session as Gson reads it from JSON, with each property mapped to its JSON key.
 * Start time, end time and area id come from the nested price model, though the end time can be
 * overridden after parsing. The string coordinates are turned into a VehicleLocationPoint through
 * LocationFactory.
 */
package dk.brarono.parkingkit.entities

import com.google.gson.annotations.SerializedName
import location.LocationFactory
import java.util.Date

class ParkingSessionResponse(
        @SerializedName("token")
        val token: String,

        @SerializedName("registreringsnr")
        val vehicleRegistrationNumber: String,

        @SerializedName("parkingWgs84Latitude")
        val vehicleLocationLatitude: String?,

        @SerializedName("parkingWgs84Longitude")
        val vehicleLocationLongitude: String?,

        @SerializedName("actualPriceModel")
        val price: ParkingPrice,

        @SerializedName("paymentExtraData")
        val paymentExtra: ParkingPaymentExtra,

        @SerializedName("isCancelled")
        val isCancelled : Boolean
) {

    /**
     * Local override for endTime(); it stays null until setEndTime is called.
     */
    private var endTime : Date? = null

    fun setEndTime(endTime: Date) {
        this.endTime = endTime
    }

    fun areaId(): String = price.parkingAreaId

    /**
     * Gson can leave non-nullable Kotlin properties null when the JSON omits them, so each
     * reference field is checked here; isCancelled is not part of the check.
     */
    fun isValid(): Boolean = token != null && vehicleRegistrationNumber != null &&
            vehicleLocationLatitude != null && vehicleLocationLongitude != null &&
            price != null && paymentExtra != null

    fun startTime(): Date = price.parkingPriceCalculation.startTime()

    fun endTime(): Date = endTime ?: price.parkingPriceCalculation.endTime()

    // The literal text "null" is treated as a missing coordinate
    fun vehicleLocation(): VehicleLocationPoint? =
            LocationFactory.createRoadsPoint(
                    vehicleLocationLatitude?.let { if (it != "null") it.toDouble() else null },
                    vehicleLocationLongitude?.let { if (it != "null") it.toDouble() else null })
}
