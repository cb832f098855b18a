/*
 * A start and a destination, with an optional via point of interest that may be null.
 */
package app.jalvorio

import app.actions2.GeoPoint

data class JalvoRioRoute(
    val startingPoint: GeoPoint,
    val via: PointOfInterest?,
    val destination: GeoPoint
)
