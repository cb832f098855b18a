/*
 * Contract for reading the cached location messages as a promise that can fail with a cache error,
 * and for persisting a new list.
 */
package dk.brarono.okbilistkit.components.models.location_messages.messages

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.location_messages.ParkingAreaLocationMessage

interface LocationMessagesCacheComponentInterface {

    fun cachedLocationMessages(): Promise<List<ParkingAreaLocationMessage>, LocationMessagesCacheError, Unit>

    fun persist(locationMessages: List<ParkingAreaLocationMessage>)
}
