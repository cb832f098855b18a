/*
 * Closed set of route transport modes, each carrying its raw string.
 */
package dk.brarono.okbilistkit.components.models.map.route

sealed class MapRouteTransportType(val rawValue: String) {
    object walking: MapRouteTransportType("walking")
    object driving: MapRouteTransportType("driving")
}
