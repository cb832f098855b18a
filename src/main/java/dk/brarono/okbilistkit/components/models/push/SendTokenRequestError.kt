/*
 * Failures when sending a push token: a defined API error with its numeric code, or unknown.
 */
package dk.brarono.okbilistkit.components.models.push

import dk.brarono.handleable.exception.HandleableException

sealed class SendTokenRequestError : HandleableException() {

    data class definedError(val code: Int) : SendTokenRequestError()

    class unknown : SendTokenRequestError()

}
