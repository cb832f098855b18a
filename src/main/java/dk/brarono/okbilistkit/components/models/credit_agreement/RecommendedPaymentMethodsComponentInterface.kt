/*
 * Declares asynchronous checks for whether payment methods can be recommended, including a wash
 * variant that also takes a subscription-availability flag. It also declares a call that returns
 * the recommendations for a product, and every call reports failure through
 * RecommendedPaymentMethodsError.
 */
package dk.brarono.okbilistkit.components.models.credit_agreement

import app.cardstate.PaymentCard2
import dk.brarono.componentkit2.Promise

interface RecommendedPaymentMethodsComponentInterface {
    // For wash:
    fun hasPaymentMethodsToRecommendForWash(currentPaymentMethod: PaymentCard2?, velteTecSubscriptionAvailable: Boolean): Promise<Unit, RecommendedPaymentMethodsError, Unit>

    // Other products:
    fun hasPaymentMethodsToRecommend(product: RecommendedPaymentMethodProduct, currentPaymentMethod: PaymentCard2?): Promise<Void?, RecommendedPaymentMethodsError, Unit>
    fun recommendedPaymentMethodsFor(product: RecommendedPaymentMethodProduct, currentPaymentMethod: PaymentCard2?):
        Promise<kotlin.collections.List<RecommendedPaymentMethod>, RecommendedPaymentMethodsError, Unit>
}
