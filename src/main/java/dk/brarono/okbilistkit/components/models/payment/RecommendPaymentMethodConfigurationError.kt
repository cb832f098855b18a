/*
 * A sealed exception whose only case is unknown.
 */
package dk.brarono.okbilistkit.components.models.payment

sealed class RecommendPaymentMethodConfigurationError : Exception() {

    object unknown : RecommendPaymentMethodConfigurationError()
}
