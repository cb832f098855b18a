/*
 * Failures of the card flow: cancellation, unknown, or an API error with its code. Each one
 * carries a mutable handled flag.
 */
package dk.brarono.okbilistkit.components.models.payment.payment_card

import dk.brarono.handleable.exception.HandleableException

sealed class AddPaymentCardError : HandleableException() {
    class cancelled : AddPaymentCardError()
    class unknown : AddPaymentCardError()
    data class definedApiError(val code: Int) : AddPaymentCardError()
}
