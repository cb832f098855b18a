/*
 * Subscribing with a request key returns a promise whose notifications carry the currently active
 * parking-area location messages.
 */
package dk.brarono.okbilistkit.components.models.location_messages.status

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.location_messages.ParkingAreaLocationMessage
import app.actions2.LocationMessageRequest

interface LocationMessagesStatusComponentInterface {
    fun observeActiveLocationMessages(key: LocationMessageRequest): Promise<Unit, Exception, List<ParkingAreaLocationMessage>>
}
