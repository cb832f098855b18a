/*
 * Error type for recommendation promises, with noRecommendation as its only case.
 */
package dk.brarono.okbilistkit.components.models.credit_agreement

sealed class RecommendedPaymentMethodsError : Exception() {
    object noRecommendation: RecommendedPaymentMethodsError()
}
