@file:JvmName("EVChargingMapBoundingBoxKt")

package dk.brarono.evchargingkit.entities

/**
 * Flattens the box into the request's southwest and northeast latitude and longitude fields.
 */
internal fun EVChargingMapBoundingBoxProtocol.toRequest(): EVChargingMapBoundingBoxRequest {
    return EVChargingMapBoundingBoxRequest(
        southWestLatitude = this.southWest.latitude,
        southWestLongitude = this.southWest.longitude,
        northEastLatitude = this.northEast.latitude,
        northEastLongitude = this.northEast.longitude
    )
}
