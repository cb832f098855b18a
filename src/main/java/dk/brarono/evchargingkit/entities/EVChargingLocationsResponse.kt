/*
 * Serializable response pairing a list of charging locations with an optional etag.
 */
package dk.brarono.evchargingkit.entities

import kotlinx.serialization.Serializable

@Serializable
data class EVChargingLocationsResponse(
    val chargingLocations: List<EVChargingLocation>,
    val etag: String?,
)
