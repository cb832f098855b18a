package app.favorites

import app.actions2.GeoPoint

/**
 * What the add-favorite-location step hands to the request: the icon type, the name the user
 * typed, the place's address, its coordinates and whether notifications are wanted for it.
 */
data class FavoriteLocationCreationData(
    val type: Int,
    val name: String,
    val address: String,
    val location: GeoPoint,
    val enabledNotification: Boolean
)
