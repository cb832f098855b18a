package torsaria.parking

import app.util.date.DateUtils2
import com.google.gson.annotations.SerializedName
import java.util.Date

data class ParkingServerTimeResponse(
    @SerializedName("ParkeringServiceTid") val serverTimeString: String
) {
    /**
     * The current time on the Parking Server, parsed from [serverTimeString].
     */
    fun serverTime(): Date? {
        // Parses again on every call; nothing is cached, and the result may be null.
        return DateUtils2.parseServerTime(serverTimeString)
    }
}
