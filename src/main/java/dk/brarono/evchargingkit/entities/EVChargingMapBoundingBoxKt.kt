/*
 * Converts any bounding box into a request carrying its southwest and northeast latitudes and
 * longitudes, the two corners that define it.
 */
@file:JvmName("EVChargingMapBoundingBoxKt")

package dk.brarono.evchargingkit.entities

fun EVChargingMapBoundingBoxProtocol.toRequest(): EVChargingMapBoundingBoxRequest {
    return EVChargingMapBoundingBoxRequest(
        swLat = this.southWest.latitude,
        swLng = this.southWest.longitude,
        neLat = this.northEast.latitude,
        neLng = this.northEast.longitude
    )
}
