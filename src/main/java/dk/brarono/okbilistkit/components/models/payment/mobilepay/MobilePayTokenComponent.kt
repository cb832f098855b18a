package dk.brarono.okbilistkit.components.models.payment.mobilepay

import app.device.DeviceApi
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodComponentInterface
import dk.brarono.okdevicekit.entities.MobilePayCard
import torsaria.flowcomponents.PaymentAuthorizationTokenProtocol

/**
 * The token MobilePay payments are made with: the registered MobilePay card's, or, when the device
 * has none, a new registration's (the card is then added to the registered payment methods). A
 * token reported invalid removes its card, so the next payment registers MobilePay anew.
 */
class MobilePayTokenComponent(
    private val requestComponent: MobilePayTokenRequestComponent,
    private val paymentMethodComponent: RegisteredPaymentMethodComponentInterface,
    private val deviceComponent: DeviceApi
) : Component(), PaymentAuthorizationTokenProtocol {

    override val token: Promise<String, Exception, Void>
        get() = async { _ ->
            registeredCard()?.let { return@async success(it.token) }
            val deviceId = deviceComponent.deviceId().waitForResult()
            deviceId.error?.let { return@async error(it) }
            val registration = requestComponent.registerMobilePay(deviceId.value).waitForResult()
            registration.error?.let { return@async error(it) }
            paymentMethodComponent.added(MobilePayCard(registration.value, null)).waitForResult()
            success(registration.value)
        }

    override fun tokenInvalid(token: String): Promise<Void, Exception, Void> {
        return async { _ ->
            registeredCard()?.takeIf { it.token == token }?.let { paymentMethodComponent.delete(it).waitForResult() }
            success(null)
        }
    }

    private fun registeredCard(): MobilePayCard? =
        paymentMethodComponent.allPaymentMethods().waitForResult().value?.filterIsInstance<MobilePayCard>()?.firstOrNull()
}
