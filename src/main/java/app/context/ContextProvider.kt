/*
 * Declares how callers get the string context property map, either for a payment event or as a
 * promise.
 */
package app.context

import app.parking.payment2.PaymentComponent
import dk.brarono.componentkit2.Promise
import java.util.concurrent.ConcurrentHashMap

interface ContextProvider {
    fun fetchContext(event: PaymentComponent.Event): Promise<ConcurrentHashMap<String, String>, Exception, Unit>
    val context: Promise<ConcurrentHashMap<String, String>, Exception, Unit>
}
