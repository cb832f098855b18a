/*
 * Failure kinds for payment card operations; definedAPIError keeps the API's numeric error code.
 */
package dk.brarono.okbilistkit.components.models.payment.payment_card

sealed class PaymentCardError : Exception() {
    class unknown : PaymentCardError()
    class deletionDenied : PaymentCardError()
    data class definedAPIError(val code : Int) : PaymentCardError()
}
