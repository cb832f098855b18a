/*
 * Contract for getting a Route between two points: each method returns a Promise resolved with the
 * route or with an IOException-typed error.
 */
package dk.brarono.okbilistkit.components.models.map.route

import app.actions2.GeoPoint
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.map.Route
import java.io.IOException

interface MapRouteComponentInterface {

    fun route(from: GeoPoint, to: GeoPoint, transportType: MapRouteTransportType): Promise<Route, IOException, Unit>
    fun smartRoute(from: GeoPoint, to: GeoPoint, transportType: MapRouteTransportType): Promise<Route, IOException, Unit>

}
