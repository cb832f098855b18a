/*
 * Declares the calls a pump flow uses to authorize, inspect and reauthorize payment, and each call
 * returns its result as a Promise.
 */
package torsaria.flowcomponents.station.pump

import app.errorhandling.ErrorHandler

import dk.brarono.componentkit2.Promise
import dk.brarono.handleable.exception.HandleableException

import definitions.TransactionError

import torsaria.definitions.PaymentAuthorizationError
import torsaria.definitions.PurchaseProduct

interface PaymentAuthorizationComponentInterface {
    /**
     * Generic over the product's ID type. On success it yields one PaymentAuthorization variant.
     */
    fun <PurchaseProductID> authorizePayment(
            product: PurchaseProduct<PurchaseProductID>,
            errorHandler: ErrorHandler
    ): Promise<PaymentAuthorization, PaymentAuthorizationError, Unit>

    fun paymentMethodType(): Promise<PaymentMethodType, PaymentAuthorizationError, Unit>

    /**
     * Fails with a HandleableException, not the PaymentAuthorizationError used by the other
     * methods.
     */
    fun paymentToken(): Promise<String, HandleableException, Unit>

    /**
     * Unlike authorizePayment, it also takes a TransactionError.PaymentAuthorizationError, yet it
     * returns the same Promise type.
     */
    fun <PurchaseProductID> reauthorizePayment(
            product: PurchaseProduct<PurchaseProductID>,
            errorHandler: ErrorHandler,
            authorizeError: TransactionError.PaymentAuthorizationError
    ): Promise<PaymentAuthorization, PaymentAuthorizationError, Unit>
}
