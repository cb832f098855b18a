package torsaria.flowcomponents

import app.errorhandling.ErrorHandler
import dk.brarono.componentkit2.Promise
import torsaria.definitions.PaymentAuthorizationError
import torsaria.definitions.PurchaseProduct
import torsaria.flowcomponents.station.pump.PaymentAuthorization

/**
 * Entry point for a first MobilePay authorization of any purchase product.
 */
interface MobilePayComponentInterface {
    fun <ID> authorizePayment(product: PurchaseProduct<ID>, errorHandler: ErrorHandler): Promise<PaymentAuthorization, PaymentAuthorizationError, Unit>
}
