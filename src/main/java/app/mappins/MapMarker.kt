/*
 * Something placed on the map: a geographic position plus a drawable resource id for its icon.
 */
package app.mappins

import androidx.annotation.DrawableRes
import app.actions2.GeoPoint

interface MapMarker {
    val location: GeoPoint
    @get:DrawableRes
    val iconRes: Int
}
