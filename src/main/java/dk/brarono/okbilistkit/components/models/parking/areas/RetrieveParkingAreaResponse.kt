/*
 * Holds the parsed parking-area list, which Gson fills from the response's named JSON field.
 */
package dk.brarono.okbilistkit.components.models.parking.areas

import com.google.gson.annotations.SerializedName

import dk.brarono.parkingkit.entities.areas.ParkingArea

class RetrieveParkingAreaResponse(
    @SerializedName("ParkeringService_Parkeringsomraader")
    val parkingAreas: List<ParkingArea>
)
