/*
 * Caches recently computed routes in an in-memory list so a repeated request can be answered from
 * it. storeRoute appends the route stamped with the current time. route returns the first stored
 * entry that is at most 60 seconds old, has endpoints near the request and has the same transport
 * type; with no such entry it fails the promise with an I/O error. Both methods do their work
 * inside async and return before the list is touched.
 */
package dk.brarono.okbilistkit.components.models.map.route

import app.actions2.GeoPoint
import app.settings.PromiseErrors
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.map.Route
import dk.brarono.okbilistkit.entities.map.StoredRoute
import java.io.IOException
import java.util.Calendar
import java.util.Date

/**
 * [MapRouteStore] stores routes.
 */
class MapRouteStore : Component(), MapRouteStoreInferface {
    private val
            store = mutableListOf<StoredRoute>()

    private val calendar: Calendar = Calendar.getInstance()


    override fun route(from: GeoPoint, to: GeoPoint, transportType: MapRouteTransportType): Promise<Route, IOException, Void> {
        val response = Promise<Route, IOException, Void>()
        async {
            val cutoff = Calendar.getInstance()
            // Example: a route stored at 10:00:00 still matches a request at 10:00:59, where the
            // cutoff is 09:59:59, but not one at 10:01:01, whose cutoff of 10:00:01 is after
            // createdTime.
            cutoff.add(Calendar.SECOND, -60)
            val minAllowedTime = cutoff.time

            // A stored route matches when its start lies within 80 of the requested start, its end
            // within 20 of the requested end, in the units isWithinMeters uses, and its transport
            // type is the requested one.
            val existingRoute = store.firstOrNull { storedRoute ->
                val isBefore = !storedRoute.createdTime.before(minAllowedTime)
                val fromWithin = storedRoute.fromLocation.isWithinMeters(80.0, from)
                val toWithin = storedRoute.toLocation.isWithinMeters(20.0, to)
                isBefore && fromWithin && toWithin && storedRoute.transportType == transportType
            }?.route

            if (existingRoute != null) {
                response.returnValue(existingRoute)
            } else {
                PromiseErrors.returnIoError(response)
            }
        }
        return response
    }

    override fun storeRoute(route: Route, from: GeoPoint, to: GeoPoint, transportType: MapRouteTransportType) {
        async {
            val storedRoute = StoredRoute(
                    from,
                    to,
                    Date(),
                    route,
                    transportType
            )

            store.add(storedRoute)
        }
    }
}
