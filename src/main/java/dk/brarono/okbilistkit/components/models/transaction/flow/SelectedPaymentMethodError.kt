/*
 * Sealed payment selection error; missingPaymentMethod is its only case.
 */
package dk.brarono.okbilistkit.components.models.transaction.flow

sealed class SelectedPaymentMethodError : Exception() {
    class missingPaymentMethod : SelectedPaymentMethodError()
}
