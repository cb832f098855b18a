package dk.brarono.okbilistkit.components.models.map.route

import app.actions2.GeoPoint
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.map.Route
import java.io.IOException

/**
 * In MapRouteStore both calls run asynchronously, and route fails with IOException when nothing
 * matches.
 */
interface MapRouteStoreInferface {
    /**
     * Creates promise of route
     *
     * @param from from where to route
     * @param to to where to route
     * @param transportType transport type which being used
     *
     * @return [Promise] of route
     */
    fun route(from: GeoPoint, to: GeoPoint, transportType: MapRouteTransportType): Promise<Route, IOException, Void>

    /**
     * Inserts route
     *
     * @param route route to store
     * @param from  from where to route
     * @param to    to where to route
     * @param transportType transport type which being used
     */
    fun storeRoute(route: Route, from: GeoPoint, to: GeoPoint, transportType: MapRouteTransportType)
}
