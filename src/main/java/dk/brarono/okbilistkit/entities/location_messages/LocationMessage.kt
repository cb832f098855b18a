/*
 * Contract for a mutable message placed at a GeoPoint, with an id, title, body and a radius of
 * interest in meters.
 */
package dk.brarono.okbilistkit.entities.location_messages

import app.actions2.GeoPoint

interface LocationMessage {
    var id: String
    var location: GeoPoint
    var title: String
    var body: String
    var interestRadiusInMeters: Double
}
