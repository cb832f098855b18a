package dk.brarono.okbilistkit.entities.station.search

import com.google.gson.annotations.SerializedName

import java.util.Date

/**
 * A class representing an observation in a station search history
 *
 * @property date the date on which the observation was made
 * @property id the id of the station that was observed
 */
data class StationSearchHistoryObservation(

    /**
     * The date on which the observation was made
     */
    @SerializedName(value = "date")
    val date: Date,

    /**
     * The id of the station that was observed
     */
    @SerializedName(value = "id")
    val id: Int
)
