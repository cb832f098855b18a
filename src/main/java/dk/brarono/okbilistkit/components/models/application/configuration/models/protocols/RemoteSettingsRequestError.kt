/*
 * Failure type for remote settings requests: either a defined API error that carries a numeric
 * code, or a code-less unknown error.
 */
package dk.brarono.okbilistkit.components.models.application.configuration.models.protocols

import dk.brarono.handleable.exception.HandleableException

sealed class RemoteSettingsRequestError : HandleableException() {
    data class definedAPIError(val code: Int) : RemoteSettingsRequestError()
    object unknown : RemoteSettingsRequestError()
}
