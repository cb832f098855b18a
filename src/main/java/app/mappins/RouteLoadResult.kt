/*
 * Bundles a polyline to draw with a fromCache flag reported alongside it.
 */
package app.mappins

import com.google.android.gms.maps.model.PolylineOptions

class RouteLoadResult(
    val route: PolylineOptions,
    val fromCache: Boolean
)
