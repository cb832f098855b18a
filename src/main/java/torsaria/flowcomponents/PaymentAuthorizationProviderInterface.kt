/*
 * Declares three asynchronous ways to obtain a payment authorization component: from an existing
 * transaction, from a product type, or from a product type with a payment token, each failing with
 * an Exception.
 */
package torsaria.flowcomponents

import dk.brarono.componentkit2.Promise

import torsaria.definitions.ProductType
import torsaria.definitions.Transaction
import torsaria.flowcomponents.station.pump.PaymentAuthorizationComponentInterface

interface PaymentAuthorizationProviderInterface {
    fun paymentAuthorization(transaction: Transaction): Promise<PaymentAuthorizationComponentInterface, java.lang.Exception, Unit>
    fun paymentAuthorization(productType: ProductType): Promise<PaymentAuthorizationComponentInterface, java.lang.Exception, Unit>
    fun paymentAuthorization(productType: ProductType, paymentToken: String): Promise<PaymentAuthorizationComponentInterface, java.lang.Exception, Unit>
}
