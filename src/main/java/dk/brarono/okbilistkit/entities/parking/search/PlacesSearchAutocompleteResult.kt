/*
 * Gson-mapped autocomplete suggestion with an id and title, where subtitle may be missing and
 * defaults to null.
 */
package dk.brarono.okbilistkit.entities.parking.search

import com.google.gson.annotations.SerializedName

data class PlacesSearchAutocompleteResult(
        @SerializedName("id") val id: String,
        @SerializedName("title") val title: String,
        @SerializedName("subtitle") val subtitle: String?=null
)
