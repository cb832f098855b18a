/*
 * Immutable value that pairs a route with its point-of-interest type and its start and end points.
 * Generated equality compares all four fields.
 */
package app.jalvorio

import app.actions2.GeoPoint
import dk.brarono.okbilistkit.entities.map.Route

data class JalvoRioDirectRouteSuggestion(val route: Route,
                                                         val pointOfInterest: PointOfInterestType,
                                                         val startingPoint: GeoPoint,
                                                         val destination: GeoPoint)
