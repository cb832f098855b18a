package dk.brarono.okstationskit.entities

import app.actions2.GeoPoint

/**
 * Turns a station's coordinates into the location point that the app works with.
 */
interface LocationPointInterfaceCreator {
    fun locationPoint(latitude: Double, longitude: Double): GeoPoint
}
