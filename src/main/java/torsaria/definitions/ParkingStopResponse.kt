/*
 * Holds the reply Gson deserialises when a parking session stops, with fields mapped to the listed
 * JSON keys. Start and end times come from the price model's calculation unless setEndTime has
 * stored an override. Coordinates stay as strings and are parsed only when vehicleLocation is
 * called. expiredSession wraps the reply as a LocalParkingSession marked expired.
 */
package torsaria.definitions

import com.google.gson.annotations.SerializedName

import dk.brarono.parkingkit.entities.LocalParkingSession
import dk.brarono.parkingkit.entities.ParkingPaymentExtra
import dk.brarono.parkingkit.entities.ParkingPrice
import dk.brarono.parkingkit.entities.ParkingSessionResponse
import dk.brarono.parkingkit.entities.VehicleLocationPoint

import location.LocationFactory

import java.util.Date

class ParkingStopResponse(
    @SerializedName("token")
    val parkingSessionToken: String,
    @SerializedName("registreringsnr")
    val vehicleRegistrationNumber: String,
    @SerializedName("parkingWgs84Latitude")
    val parkingWgs84Latitude: String?,
    @SerializedName("parkingWgs84Longitude")
    val parkingWgs84Longitude: String?,
    @SerializedName("actualPriceModel")
    val actualPriceModel: ParkingPrice,
    @SerializedName("paymentExtraData")
    val paymentExtra: ParkingPaymentExtra,
    val isCancelled: Boolean
) {
    /**
     * This is null until setEndTime is called. After that, endTime() returns it instead of the
     * price model's end.
     */
    private var endTime: Date? = null

    fun setEndTime(endTime: Date) {
        this.endTime = endTime
    }

    fun areaId(): String {
        return actualPriceModel.parkingAreaId
    }

    fun endTime(): Date {
        return endTime ?: actualPriceModel.parkingPriceCalculation.endTime()
    }

    fun startTime(): Date {
        return actualPriceModel.parkingPriceCalculation.startTime()
    }

    fun vehicleLocation(): VehicleLocationPoint? {
        return LocationFactory.createRoadsPoint(
            parkingWgs84Latitude?.toDouble(),
            parkingWgs84Longitude?.toDouble()
        )
    }
}

fun ParkingStopResponse.expiredSession(): LocalParkingSession {
    // The status is raw value 1 (expired). An end time stored through setEndTime is not carried
    // over, so the session gets only the price model.
    return LocalParkingSession(
        parkingSession = ParkingSessionResponse(
            token = parkingSessionToken,
            vehicleRegistrationNumber = vehicleRegistrationNumber,
            vehicleLocationLatitude = parkingWgs84Latitude,
            vehicleLocationLongitude = parkingWgs84Longitude,
            price = actualPriceModel,
            paymentExtra = paymentExtra,
            isCancelled = this.isCancelled
        ),
        status = ParkingSessionStatus.expired.rawValue
    )
}
