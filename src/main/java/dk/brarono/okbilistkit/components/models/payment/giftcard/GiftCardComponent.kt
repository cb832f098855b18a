package dk.brarono.okbilistkit.components.models.payment.giftcard

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.payment.ok_card.GarnoLorComponentInterface

/**
 * A gift card is an OK card; its activation code adds it to the device's cards.
 */
class GiftCardComponent(
    private val garnoLorComponent: GarnoLorComponentInterface
) : Component(), GiftCardComponentInterface {

    override fun handleActivationCode(activationCode: String): Promise<GiftCardActivation, Exception, Unit> {
        return async { _ ->
            val result = garnoLorComponent.activateWithCode(activationCode.trim()).waitForResult()
            result.error?.let { return@async error(it) }
            success(GiftCardActivation(result.value.remainingAmount.ifEmpty { null }))
        }
    }
}
