/*
 * Resolves a payment method token to its PaymentMethodType. It reads the cached device, finds the
 * card with that token among all its cards and maps that card with PaymentMethodMapper.
 */
package app.parking

import app.devicecache.DeviceCacheAccessor
import app.dialogs.PaymentMethodMapper
import app.parking.payment.PaymentMethodResolver
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import torsaria.flowcomponents.station.pump.PaymentMethodType

class PaymentMethodTypeComponent(private val deviceCacheComponent: DeviceCacheAccessor
) : Component(), PaymentMethodResolver {
    override fun resolvePaymentMethod(paymentMethodToken: String): Promise<PaymentMethodType, Exception, Unit> = async { promise ->
        val result = deviceCacheComponent.device().waitForResult()
        if (result.resultType == Result.ResultType.SUCCESS) {
            // If several cards share the token, the first one in allCards is used.
            val paymentMethod = result.value.allCards.find { it.token == paymentMethodToken }
            val paymentMethodType = paymentMethod?.let { PaymentMethodMapper.toPaymentMethodType(it) }
            // An unknown token and a card the mapper can't map end in the same error.
            if (paymentMethodType == null)
                return@async error(Exception("PaymentMethod.type was null"))
            else
                return@async success(paymentMethodType)
        } else {
            // A failed device read passes its own error through unchanged.
            return@async error<PaymentMethodType, Exception>(result.error)
        }
    }
}
