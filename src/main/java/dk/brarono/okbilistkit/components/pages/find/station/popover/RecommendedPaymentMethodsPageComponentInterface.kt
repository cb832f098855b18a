package dk.brarono.okbilistkit.components.pages.find.station.popover

import app.cardstate.PaymentCard2
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.credit_agreement.RecommendedPaymentMethodsError
import dk.brarono.okbilistkit.components.models.credit_agreement.RecommendedPaymentMethod
import dk.brarono.okbilistkit.components.models.credit_agreement.RecommendedPaymentMethodProduct

/**
 * The payment method list of the station popover: the methods recommended for a product, and
 * removing one of the user's methods.
 */
interface RecommendedPaymentMethodsPageComponentInterface {
    fun recommendedPaymentMethodsFor(product: RecommendedPaymentMethodProduct): Promise<List<RecommendedPaymentMethod>, RecommendedPaymentMethodsError, Unit>
    fun delete(paymentMethod: PaymentCard2): Promise<Void, Exception, Unit>
}
