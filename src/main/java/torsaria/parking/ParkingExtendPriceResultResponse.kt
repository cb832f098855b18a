/*
 * Gson response wrapper holding the parking price returned for an extension.
 */
package torsaria.parking

import com.google.gson.annotations.SerializedName
import dk.brarono.parkingkit.entities.ParkingPrice

data class ParkingExtendPriceResultResponse(
    @SerializedName("ParkeringService_ParkeringPrisBeregning")
    val parkingPrice: ParkingPrice
)
