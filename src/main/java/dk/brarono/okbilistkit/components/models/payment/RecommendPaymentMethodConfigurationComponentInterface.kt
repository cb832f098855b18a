/*
 * Declares the two gift card lower balance limits, for fuel and for wash, each delivered as a
 * Double through a promise.
 */
package dk.brarono.okbilistkit.components.models.payment

import dk.brarono.componentkit2.Promise
import java.io.IOException

interface RecommendPaymentMethodConfigurationComponentInterface {

    fun amountGiftcardLowerBalanceLimitForFuel(): Promise<Double, IOException, Unit>

    fun amountGiftcardLowerBalanceLimitForWash(): Promise<Double, IOException, Unit>
}
