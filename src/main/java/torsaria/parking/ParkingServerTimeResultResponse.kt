/*
 * Gson wrapper holding the parking server time response under its result key.
 */
package torsaria.parking

import com.google.gson.annotations.SerializedName

data class ParkingServerTimeResultResponse(
    @SerializedName("HentParkeringServiceTidResult") val response: ParkingServerTimeResponse
)
