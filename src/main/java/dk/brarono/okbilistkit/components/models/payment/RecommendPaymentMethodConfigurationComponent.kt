/*
 * Supplies two fixed gift card lower balance limits, 10.0 for fuel and 79.0 for wash. Each limit
 * is resolved inside an async block on a new promise, and no path reports an error.
 */
package dk.brarono.okbilistkit.components.models.payment

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import logging.Logger2
import java.io.IOException

class RecommendPaymentMethodConfigurationComponent : Component(), RecommendPaymentMethodConfigurationComponentInterface {

    override fun amountGiftcardLowerBalanceLimitForFuel(): Promise<Double, IOException, Unit> {
        val promise: Promise<Double, IOException, Unit> = Promise()

        async {
            // Each call logs its fixed value at error level before returning it.
            Logger2.e("[RecommendPaymentMethodConfigurationComponent] [amountGiftcardLowerBalanceLimitForFuel] 10 kr.")
            promise.returnValue(10.0)
        }

        return promise
    }

    override fun amountGiftcardLowerBalanceLimitForWash(): Promise<Double, IOException, Unit> {
        val promise: Promise<Double, IOException, Unit> = Promise()

        async {
            Logger2.e("[RecommendPaymentMethodConfigurationComponent] [amountGiftcardLowerBalanceLimitForWash] 79 kr.")
            promise.returnValue(79.0)
        }

        return promise
    }
}
