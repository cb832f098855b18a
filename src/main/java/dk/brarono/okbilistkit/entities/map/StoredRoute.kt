/*
 * Mutable holder pairing a route with its two endpoints, transport type and creation time; as a
 * plain class it compares by identity.
 */
package dk.brarono.okbilistkit.entities.map

import app.actions2.GeoPoint
import dk.brarono.okbilistkit.components.models.map.route.MapRouteTransportType
import java.util.Date

class StoredRoute(var fromLocation : GeoPoint,
                  var toLocation: GeoPoint,
                  var createdTime: Date,
                  var route: Route,
                  var transportType: MapRouteTransportType)
