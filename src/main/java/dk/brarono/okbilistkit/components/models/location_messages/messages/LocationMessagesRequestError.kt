/*
 * notModified is for an unchanged response to the ETag request, and unknown is for any other
 * failure.
 */
package dk.brarono.okbilistkit.components.models.location_messages.messages

import dk.brarono.handleable.exception.HandleableException

sealed class LocationMessagesRequestError : HandleableException() {
    class unknown : LocationMessagesRequestError()
    class notModified : LocationMessagesRequestError()
}
