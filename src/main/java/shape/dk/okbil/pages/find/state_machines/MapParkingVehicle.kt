/*
 * A vehicle to show on the map, keyed by session id. Its location may be null.
 */
package shape.dk.okbil.pages.find.state_machines

import app.actions2.GeoPoint

data class MapParkingVehicle(
    val location: GeoPoint?,
    val sessionId: String
) {

}
