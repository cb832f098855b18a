/*
 * Gson-mapped list of past places search results, empty by default.
 */
package dk.brarono.okbilistkit.entities.parking.search

import com.google.gson.annotations.SerializedName

data class PlacesSearchHistory(
        @SerializedName("history") val history: List<PlacesSearchResult> = emptyList()
)
