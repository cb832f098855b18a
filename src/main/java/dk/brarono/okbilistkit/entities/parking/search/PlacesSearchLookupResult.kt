/*
 * Gson-mapped coordinate pair that a places search lookup returns.
 */
package dk.brarono.okbilistkit.entities.parking.search

import com.google.gson.annotations.SerializedName

data class PlacesSearchLookupResult(
        @SerializedName("latitude") val latitude: Double,
        @SerializedName("longitude") val longitude: Double
)
