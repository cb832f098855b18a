@file:JvmName("PlacesSearchLookupComponentKt")

package dk.brarono.okbilistkit.components.models.places_search

import com.google.android.libraries.places.api.model.Place
import dk.brarono.okbilistkit.entities.parking.search.PlacesSearchLookupResult

/**
 * Returns null when the place has no coordinates, for example when LOCATION was not among the
 * requested fields.
 */
fun Place.toPlaceLookupResult(): PlacesSearchLookupResult? {
    val latLng = this.location ?: return null
    return PlacesSearchLookupResult(
        latitude = latLng.latitude,
        longitude = latLng.longitude
    )
}
