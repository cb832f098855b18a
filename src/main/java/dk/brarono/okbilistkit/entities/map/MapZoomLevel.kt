/*
 * Three map zoom levels, declared from closest in to furthest out.
 */
package dk.brarono.okbilistkit.entities.map

enum class MapZoomLevel {
    furthestIn,
    medium,
    furthestOut
}
