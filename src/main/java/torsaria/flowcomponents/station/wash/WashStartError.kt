/*
 * Lists how a wash start can fail, as handleable exceptions: cancelled, a wrapped payment
 * authorisation error, or any other wrapped exception.
 */
package torsaria.flowcomponents.station.wash

import torsaria.definitions.PaymentAuthorizationError
import dk.brarono.handleable.exception.HandleableException

sealed class WashStartError : HandleableException() {

    class cancelled : WashStartError()

    data class paymentAuthorization(val paymentAuthorizationError: PaymentAuthorizationError) : WashStartError()

    data class unknownError(val error: Exception) : WashStartError()
}
