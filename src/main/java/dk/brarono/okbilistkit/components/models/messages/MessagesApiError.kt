/*
 * Failures a messages API call can report: unknown message id, unknown error, not modified, or a
 * numbered error code.
 */
package dk.brarono.okbilistkit.components.models.messages

import dk.brarono.handleable.exception.HandleableException

sealed class MessagesApiError: HandleableException() {
    class unknownMessageIdError(): MessagesApiError()
    class unknownError(): MessagesApiError()
    class notModified(): MessagesApiError()
    data class definedError(val code: Int): MessagesApiError()
}
