/*
 * Gson model of the sessions response; the list is read from the JSON key given in SerializedName.
 */
package dk.brarono.okbilistkit.components.models.parking.sessions

import com.google.gson.annotations.SerializedName
import dk.brarono.parkingkit.entities.ParkingSessionResponse

data class ParkingSessionsResponse(
    @SerializedName("ParkeringService_IgangvaerendeParkeringer") val sessions: List<ParkingSessionResponse>
)
