package dk.brarono.okbilistkit.entities.station.search

import com.google.gson.annotations.SerializedName

/**
 * A class representing a station search history
 *
 * @property history the history of observations in a station search
 */
data class StationSearchHistory(

    /**
     * The history of observations in a station search
     */
    @SerializedName(value = "history")
    val history: List<StationSearchHistoryObservation>
) {

    /**
     * Empty history. Gson can build through this constructor, so a missing "history" key leaves an
     * empty list.
     */
    constructor(): this(
        history = listOf()
    )
}
