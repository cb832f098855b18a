/*
 * Describes a place by title, optional subtitle and GeoPoint location.
 */
package dk.brarono.okbilistkit.entities.favorite_locations

import app.actions2.GeoPoint

data class Place(val title: String, val subTitle: String?, val location: GeoPoint) {
    /**
     * A null subtitle gives just the title; title "Home" with subtitle "Vejle" gives "Home,
     * Vejle".
     */
    fun formattedName(): String = subTitle?.let { "$title, $it" } ?: title
}
