/*
 * Contract for a single fetch of the location message list, resolving with the list or failing
 * with a request error.
 */
package dk.brarono.okbilistkit.components.models.location_messages.messages

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.location_messages.ParkingAreaLocationMessage

interface LocationMessagesRequestInterface {
    fun locationMessages(): Promise<List<ParkingAreaLocationMessage>, LocationMessagesRequestError, Unit>
}
