/*
 * User location status: unavailable, or available carrying the user's GeoPoint.
 */
package shape.dk.okbil.pages.find.state_machines

import app.actions2.GeoPoint

sealed class UserLocationAvailability {
    object unavailable : UserLocationAvailability()
    data class available(val userLocation: GeoPoint) : UserLocationAvailability()

}
