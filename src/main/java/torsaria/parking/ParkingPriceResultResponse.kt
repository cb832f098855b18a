/*
 * Gson response wrapper that reads the computed parking price from its JSON key.
 */
package torsaria.parking

import com.google.gson.annotations.SerializedName
import dk.brarono.parkingkit.entities.ParkingPrice

data class ParkingPriceResultResponse(
    @SerializedName("ParkeringService_ParkeringPrisBeregning")
    val parkingPrice: ParkingPrice
)
