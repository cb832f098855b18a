/*
 * Contract for subscribing to location messages under a request key and unsubscribing by the same
 * key. Refreshing comes through the inherited interface.
 */
package dk.brarono.okbilistkit.components.models.location_messages.messages

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.location_messages.ParkingAreaLocationMessage
import app.actions2.LocationMessageRequest

interface LocationMessagesComponentInterface : LocationMessagesRefreshInterface {

    fun observeLocationMessages(key: LocationMessageRequest): Promise<Void, Exception, List<ParkingAreaLocationMessage>>

    fun stopObservingLocationMessages(key: LocationMessageRequest)
}
