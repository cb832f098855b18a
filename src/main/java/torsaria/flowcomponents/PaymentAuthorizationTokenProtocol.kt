/*
 * Supplies a payment token asynchronously and lets callers report a token as invalid.
 */
package torsaria.flowcomponents

import dk.brarono.componentkit2.Promise

interface PaymentAuthorizationTokenProtocol {
    val token: Promise<String, java.lang.Exception, Void>
    fun tokenInvalid(token: String): Promise<Void, java.lang.Exception, Void>
}
