package dk.brarono.okbilistkit.entities.location_messages

import com.google.gson.annotations.SerializedName

/**
 * Answer of HentLokationMeddelelseListe: the messages of the parking areas.
 */
data class LocationMessagesResponse(
    @SerializedName("LokationMeddelelseListe")
    val locationMessageList: List<ParkingAreaLocationMessage>
)
