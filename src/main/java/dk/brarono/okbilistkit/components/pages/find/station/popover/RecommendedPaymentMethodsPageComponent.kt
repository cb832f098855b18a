/*
 * Forwards both page calls to injected components: the recommended list goes to the credit
 * agreement component with no current method, and deletion goes to
 * PaymentMethodDeletePageComponent. It keeps no state, so the calls may come in any order.
 */
package dk.brarono.okbilistkit.components.pages.find.station.popover

import app.cardstate.PaymentCard2
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.credit_agreement.RecommendedPaymentMethod
import dk.brarono.okbilistkit.components.models.credit_agreement.RecommendedPaymentMethodProduct
import dk.brarono.okbilistkit.components.models.credit_agreement.RecommendedPaymentMethodsComponentInterface
import dk.brarono.okbilistkit.components.models.credit_agreement.RecommendedPaymentMethodsError

/**
 * The station popover's list of recommended payment methods, and deleting one of them.
 */
class RecommendedPaymentMethodsPageComponent(
    private val recommendedPaymentMethodsComponent: RecommendedPaymentMethodsComponentInterface,
    private val paymentMethodDeletePageComponent: PaymentMethodDeletePageComponent
) : Component(), RecommendedPaymentMethodsPageComponentInterface {

    /**
     * No method is in use yet when the list is shown.
     */
    override fun recommendedPaymentMethodsFor(product: RecommendedPaymentMethodProduct): Promise<List<RecommendedPaymentMethod>, RecommendedPaymentMethodsError, Unit> =
        recommendedPaymentMethodsComponent.recommendedPaymentMethodsFor(product, null)

    /**
     * Hands back the delete page's promise, which settles with null once the registered payment
     * methods' delete succeeds, or with that delete's error.
     */
    override fun delete(paymentMethod: PaymentCard2): Promise<Void, Exception, Unit> =
        paymentMethodDeletePageComponent.delete(paymentMethod)
}
