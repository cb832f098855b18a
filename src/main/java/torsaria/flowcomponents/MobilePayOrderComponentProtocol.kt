/*
 * Contract for getting a MobilePay order for a purchase product, either newly requested or built
 * from values already known.
 */
package torsaria.flowcomponents

import definitions.TransactionError
import dk.brarono.componentkit2.Promise
import torsaria.definitions.MobilePayOrder
import torsaria.definitions.PurchaseProduct

interface MobilePayOrderComponentProtocol {
    /**
     * authorizeError may be null; failures use MobilePayOrderError instead of a generic exception.
     */
    fun <ID> orderFor(
        product: PurchaseProduct<ID>, mobilePayToken: String, authorizeError: TransactionError.PaymentAuthorizationError?
    ): Promise<MobilePayOrder, MobilePayOrderError, Unit>

    /**
     * Fails with a plain Exception rather than MobilePayOrderError.
     */
    fun <ID> preconfiguredOrder(
        product: PurchaseProduct<ID>,
        mobilePayOrderId: String,
        purchaseToken: String,
        reservationAmount: Double
    ): Promise<MobilePayOrder, Exception, Unit>
}
