/*
 * Gson-mapped places search entry holding a required autocomplete suggestion plus an optional date
 * and coordinates. It also implements CardPopoverController.
 */
package dk.brarono.okbilistkit.entities.parking.search

import com.google.gson.annotations.SerializedName

import clicks.CardPopoverController

import java.util.Date

data class PlacesSearchResult(
        @SerializedName("date") val date: Date? = null,
        @SerializedName("place") val place: PlacesSearchLookupResult? = null,
        @SerializedName("autocomplete") val autocomplete: PlacesSearchAutocompleteResult
): CardPopoverController
